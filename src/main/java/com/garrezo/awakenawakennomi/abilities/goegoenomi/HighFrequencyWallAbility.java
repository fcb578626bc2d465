/*
 * Builds a sound wall of HIGH_FREQUENCY blocks that is 1 block thick, 10 high and 10 long, and
 * keeps it running as a held, continuous ability. On the first server tick where the block tracker
 * reports positions, it copies them and registers them in GoeHelper under the user's UUID, so
 * other code can find the wall's owner from any of its blocks. The end event unregisters the
 * blocks and starts a cooldown that grows with how long the wall was held. The registered list is
 * per-instance state, shared by the tick and end events.
 */
package com.garrezo.awakenawakennomi.abilities.goegoenomi;

import com.garrezo.akumalib.api.effects.AkumaStates;
import com.garrezo.awakenawakennomi.init.AwakenBlocks;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.WallAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.protection.BlockProtectionRule;
import xyz.pixelatedw.mineminenomi.api.protection.DefaultProtectionRules;

/**
 * Goe Goe no Mi sound wall. While it is held, the wall's blocks are registered
 * in {@link GoeHelper} under the user; the cooldown grows with how long the
 * wall was held.
 */
public class HighFrequencyWallAbility extends WallAbility {

    private static final Component[] DESCRIPTION = AbilityHelper.registerDescriptionText(
            "awakenawakennomi", "high_frequency_wall",
            Pair.of("Creates a sound wall that destroys enemy projectiles and Deafens enemies who pass through it", null));

    /**
     * 600 ticks, which is 30 seconds at 20 ticks per second. It is both the hold limit reported to
     * the base class and the cap on the time used for cooldown scaling.
     */
    private static final int HOLD_TIME = 600; // 30s max
    /**
     * Cooldown range in ticks. A wall that is released immediately gets 300, and one held for the
     * full HOLD_TIME gets 2500.
     */
    private static final int MIN_COOLDOWN = 300;
    private static final int MAX_COOLDOWN = 2500;

    public static final RegistryObject<AbilityCore<HighFrequencyWallAbility>> INSTANCE =
            AwakenRegistry.registerAbility("high_frequency_wall", "High Frequency Wall",
                    (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, HighFrequencyWallAbility::new)
                            .setUnlockCheck(GoeHelper::canUnlock)
                            .addDescriptionLine(DESCRIPTION)
                            .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/goe/high_frequency_wall.png"))
                            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                    CooldownComponent.getTooltip(MIN_COOLDOWN, MAX_COOLDOWN),
                                    ContinuousComponent.getTooltip(HOLD_TIME))
                            .build("awakenawakennomi"));

    /**
     * The protection rule handed to the base wall logic through getGriefingRule.
     */
    private static final BlockProtectionRule GRIEF_RULE = DefaultProtectionRules.AIR_FOLIAGE;

    /**
     * Positions this instance has put into GoeHelper. While the list is non-empty, the tick event
     * does not register again, and the end event knows what to remove.
     */
    private final List<BlockPos> registered = new ArrayList<>();

    public HighFrequencyWallAbility(AbilityCore<HighFrequencyWallAbility> core) {
        super(core);

        // The ability cannot be used unless the user can be heard.
        this.addCanUseCheck(AkumaStates::canBeHeard);
        this.continuousComponent.addTickEvent(this::tickContinuityEvent);
        this.continuousComponent.addEndEvent(this::endContinuityEvent);
    }

    private void tickContinuityEvent(LivingEntity entity, IAbility ability) {
        // Registration happens once per hold. If the tracker has no positions yet, the list stays
        // empty and the next tick tries again.
        if (entity.m_9236_().m_5776_() || !this.registered.isEmpty())
            return;

        this.registered.addAll(this.blockTrackerComponent.getPositions());
        if (!this.registered.isEmpty()) {
            GoeHelper.registerWall(entity.m_9236_(), this.registered, entity.m_20148_());
        }
    }

    /**
     * The list is cleared after unregistering, so the next use registers fresh positions instead
     * of being blocked by stale ones.
     */
    private void endContinuityEvent(LivingEntity entity, IAbility ability) {
        if (!this.registered.isEmpty()) {
            GoeHelper.unregisterWall(entity.m_9236_(), this.registered);
            this.registered.clear();
        }

        // Linear scaling with the hold time capped at HOLD_TIME. For example, holding for 300
        // ticks gives percent 0.5 and a cooldown of 300 + 2200 × 0.5 = 1400 ticks. Holding for 600
        // ticks or longer gives 2500.
        float held = Math.min(this.continuousComponent.getContinueTime(), HOLD_TIME);
        float percent = held / HOLD_TIME;
        float cooldown = MIN_COOLDOWN + (MAX_COOLDOWN - MIN_COOLDOWN) * percent;

        this.cooldownComponent.startCooldown(entity, cooldown);
    }

    @Override
    public int getHoldTime() {
        return HOLD_TIME;
    }

    /**
     * Wall size in blocks; this method and the two below set it to 1 thick, 10 high and 10 long.
     */
    @Override
    public int getThickness() {
        return 1;
    }

    @Override
    public int getHeight() {
        return 10;
    }

    @Override
    public int getLength() {
        return 10;
    }

    @Override
    public BlockState getWallBlock() {
        return AwakenBlocks.HIGH_FREQUENCY.get().m_49966_();
    }

    @Override
    public BlockProtectionRule getGriefingRule() {
        return GRIEF_RULE;
    }

    /**
     * Returning false keeps the ability going after the wall is placed, so the hold and its tick
     * and end events above can run.
     */
    @Override
    public boolean stopAfterUse() {
        return false;
    }
}
