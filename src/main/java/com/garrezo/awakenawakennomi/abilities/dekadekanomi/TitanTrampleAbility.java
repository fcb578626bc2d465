/*
 * Runs a block-clearing check on a fixed tick rhythm while a toggled continuous component is
 * active. onUse triggers continuousComponent; each tick goes to onTick, which, when the level is a
 * ServerLevel and on every CHECK_INTERVAL-th tick, calls trample and plays a sound if anything
 * broke. trample works in two passes: it first collects the breakable positions in the body's box,
 * then, if the config limit allows, removes them through NuWorld under GRIEF_RULE. TITAN_FORM is
 * both the start and the continue check, and the end event starts a short cooldown.
 */
package com.garrezo.awakenawakennomi.abilities.dekadekanomi;

import com.garrezo.awakenawakennomi.config.AwakenCommonConfig;
import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.NuWorld;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.protection.BlockProtectionRule;
import xyz.pixelatedw.mineminenomi.api.protection.DefaultProtectionRules;

/**
 * Titan Trample: a toggle usable only as a Titan. Every {@link #CHECK_INTERVAL} ticks the
 * blocks the Titan's body stands in (from its feet up, a little wider than its hitbox) are
 * crushed, so it walks through walls and trees. Blocks harder than {@link #MAX_HARDNESS}
 * and protected blocks stay. When a check finds more breakable blocks than the config's
 * {@code titanTrampleMaxBreakCount} (-1 = no limit), none are broken that check.
 */
public class TitanTrampleAbility extends Ability {

    /**
     * 10 ticks between checks; at 20 ticks per second that is two checks a second.
     */
    public static final int CHECK_INTERVAL = 10;
    public static final float MAX_HARDNESS = 3.0F;
    private static final float COOLDOWN = 20;
    /**
     * Passed to every NuWorld.setBlockState call, so it decides block by block whether removal
     * goes ahead; a call that returns false is not counted.
     */
    private static final BlockProtectionRule GRIEF_RULE = DefaultProtectionRules.CORE_FOLIAGE_ORE;

    private static final Component[] DESCRIPTION = AbilityHelper.registerDescriptionText("awakenawakennomi", "titan_trample",
            ImmutablePair.of("While active the Titan crushes every block it walks into, breaking through walls, trees and houses.", null),
            ImmutablePair.of("Can only be used as a Titan.", null));

    public static final RegistryObject<AbilityCore<TitanTrampleAbility>> INSTANCE = AwakenRegistry.registerAbility("titan_trample", "Titan Trample",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, TitanTrampleAbility::new)
                    .setUnlockCheck(DekaHelper::canUnlock)
                    .addDescriptionLine(DESCRIPTION)
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            ContinuousComponent.getTooltip(),
                            (e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_MAX_HARDNESS, MAX_HARDNESS)
                                    .build().getStatDescription(1))
                    .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/deka/titan_trample.png"))
                    .build("awakenawakennomi"));

    private final ContinuousComponent continuousComponent;

    public TitanTrampleAbility(AbilityCore<TitanTrampleAbility> core) {
        super(core);
        this.continuousComponent = new ContinuousComponent(this)
                .addTickEvent(this::onTick)
                .addEndEvent(this::onEnd);
        this.addComponents(this.continuousComponent);
        this.addCanUseCheck(TitanAbility.TITAN_FORM);
        // Registered as a continue check as well, so the Titan requirement is tested while the
        // toggle runs, not only when it is switched on.
        this.addContinueUseCheck(TitanAbility.TITAN_FORM);
        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        this.continuousComponent.triggerContinuity(entity);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // The pattern match binds level only for a ServerLevel; on any other level the tick does
        // nothing.
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;
        // The continue time is cut to an int before the modulo, so 20.0 and 20.7 both give 20 and
        // pass, while 15.0 gives a remainder of 5 and is skipped.
        if ((int) this.continuousComponent.getContinueTime() % CHECK_INTERVAL != 0)
            return;

        int broken = trample(level, entity);
        // The sound plays only when at least one block was removed, so a check that found nothing,
        // or hit the limit, stays silent.
        if (broken > 0)
            level.m_5594_(null, entity.m_20183_(), AwakenSounds.TITAN_TRAMPLE.get(), SoundSource.PLAYERS, 2.0F, 0.7F);
    }

    /** One check: crushes the breakable blocks in the Titan's body, unless there are more than the config allows. */
    private static int trample(ServerLevel level, LivingEntity entity) {
        // Inflating by 0.5 on the first and third axes and 0 on the second widens the box sideways
        // but keeps its height.
        AABB box = entity.m_20191_().m_82377_(0.5, 0, 0.5);
        // The lowest layer comes from the entity's Y plus 0.01 rather than from the box minimum,
        // so a Y of 63.995 is lifted to 64.005 before m_14107_.
        int feet = Mth.m_14107_(entity.m_20186_() + 0.01);
        List<BlockPos> breakable = new ArrayList<>();
        // Each upper bound has 0.001 taken off before m_14107_, so a box edge of exactly 10.0 is
        // passed as 9.999.
        for (BlockPos pos : BlockPos.m_121976_(
                Mth.m_14107_(box.f_82288_), feet, Mth.m_14107_(box.f_82290_),
                Mth.m_14107_(box.f_82291_ - 0.001), Mth.m_14107_(box.f_82292_ - 0.001), Mth.m_14107_(box.f_82293_ - 0.001))) {
            BlockState state = level.m_8055_(pos);
            if (state.m_60795_())
                continue;
            float hardness = state.m_60800_(level, pos);
            // Negative hardness and anything above MAX_HARDNESS are skipped: 3.0 stays in the
            // list, while 3.5 and -1.0 do not.
            if (hardness < 0 || hardness > MAX_HARDNESS)
                continue;
            // Positions are only collected here; nothing is broken until the whole box is counted,
            // so the limit below can refuse the check before any block changes.
            breakable.add(pos.m_7949_());
        }

        int limit = AwakenCommonConfig.TITAN_TRAMPLE_MAX_BREAK_COUNT.get();
        // All or nothing: with a limit of 40, finding 41 blocks breaks none and returns 0; a limit
        // of 0 refuses any check that finds a block, and any negative limit such as -1 skips the
        // test.
        if (limit >= 0 && breakable.size() > limit)
            return 0;

        int broken = 0;
        for (BlockPos pos : breakable) {
            // broken counts only the calls that returned true, so positions GRIEF_RULE refuses
            // stay in place and do not raise the count.
            if (NuWorld.setBlockState(entity, pos, Blocks.f_50016_.m_49966_(), 3, GRIEF_RULE))
                broken++;
        }
        return broken;
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // The 20-tick cooldown starts from the end event rather than from onUse, so it runs after
        // the toggle stops.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
