/*
 * Implements a timed burrowing ability for the awakened mole form. Using it starts a continuous
 * phase of DIG_TICKS, during which the continuous component calls onStart once, onTick every tick
 * and onEnd at the close. Each server tick refreshes Ground Dig, clears the blocks in the body's
 * box stretched along the look, and then pushes the entity along that look. onEnd reverses the
 * flag that onStart set, lifts the entity to the heightmap surface, removes the effect and starts
 * the cooldown. The Awaken Mogu form gate is checked both on use and while the dig continues.
 */
package com.garrezo.awakenawakennomi.abilities.mogumogunomi;

import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Mogu Dig — the mole burrows into the earth and tunnels along where it looks, digging out every block
 * up to stone-and-ore hardness. While it digs it carries Ground Dig, so the earth around it can't
 * suffocate it ({@code GroundDigHandler}). Using it again (or running out of time) makes it surface.
 */
public class MoguDigAbility extends Ability {

    /**
     * 600 ticks at 20 ticks per second gives the 30 s shown. The same value sets both the
     * continuity length and its tooltip.
     */
    private static final int DIG_TICKS = 600;        // 30s
    private static final float COOLDOWN = 200.0F;    // 10s
    /**
     * AwakenMoguHelper.dig skips any block whose hardness is above this value or below zero. For
     * example, stone at 1.5 is dug, while obsidian at 50 and unbreakable blocks are not.
     */
    private static final float MAX_HARDNESS = 3.0F;  // stone, deepslate and ores; not obsidian
    private static final double DIG_SPEED = 0.3D;
    /**
     * Stretches the bounding box 0.8 blocks along the look. Because that is more than the 0.3
     * moved each tick, the cleared space stays ahead of the entity.
     */
    private static final double DIG_REACH = 0.8D;
    /**
     * keepDigging reapplies the effect only once fewer than 40/2 = 20 ticks remain. A fresh
     * 40-tick effect is therefore topped up about every 20 ticks while digging.
     */
    private static final int EFFECT_TICKS = 40;

    public static final RegistryObject<AbilityCore<MoguDigAbility>> INSTANCE = AwakenRegistry.registerAbility("mogu_dig", "Mogu Dig",
            (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                        ImmutablePair.of("The mole burrows into the ground and tunnels wherever it looks, digging through dirt, stone and ores.", null),
                        ImmutablePair.of("The earth can't suffocate it while it digs. Use it again to surface.", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, MoguDigAbility::new)
                        .setUnlockCheck(AwakenMoguHelper::canUnlock)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ContinuousComponent.getTooltip(DIG_TICKS),
                                (entity, ability) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_MAX_HARDNESS, MAX_HARDNESS).build().getStatDescription(0))
                        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/mogu/mogu_dig.png"))
                        .build("awakenawakennomi");
            });

    /**
     * The events are bound as method references, so the component calls onStart, onTick and onEnd
     * on this same instance.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addStartEvent(this::onStart)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);

    public MoguDigAbility(AbilityCore<MoguDigAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent);
        this.addCanUseCheck(AwakenMoguHelper.AWAKEN_FORM);
        this.addContinueUseCheck(AwakenMoguHelper.AWAKEN_FORM);
        // The use event only starts continuity for DIG_TICKS. All the setup happens in onStart.
        this.addUseEvent((entity, ability) -> this.continuousComponent.triggerContinuity(entity, DIG_TICKS));
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        AwakenMoguHelper.keepDigging(entity, EFFECT_TICKS);
        // This is set to true here and back to false in onEnd, so the two calls must stay paired.
        entity.m_20242_(true);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), AwakenSounds.MOGU_DIG_ENTER.get(), SoundSource.PLAYERS, 1.5F, 1.0F);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Block edits need a ServerLevel. On a client-side level the tick does nothing at all,
        // including the effect refresh and the movement.
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;

        AwakenMoguHelper.keepDigging(entity, EFFECT_TICKS);
        // Clearing fall distance every tick means a long downward tunnel ends without fall damage.
        entity.f_19789_ = 0.0F; // burrowing down is no fall

        // Claws first: clear the body's space and the stretch ahead, then move into it.
        Vec3 look = entity.m_20154_();
        // For example, when looking straight down the box reaches 0.8 below the feet. This clears
        // the floor before the downward push.
        AABB reach = entity.m_20191_().m_82369_(look.m_82490_(DIG_REACH));
        AwakenMoguHelper.dig(level, entity, reach, MAX_HARDNESS);
        // Motion is replaced, not added. Each tick the velocity becomes 0.3 times the look, so
        // looking straight down gives (0, -0.3, 0).
        AbilityHelper.setDeltaMovement(entity, look.f_82479_ * DIG_SPEED, look.f_82480_ * DIG_SPEED, look.f_82481_ * DIG_SPEED);
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        entity.m_20242_(false);
        // surface returns false when the entity is already at or above the heightmap top. In that
        // case the dig ends without moving the entity.
        AwakenMoguHelper.surface(entity);
        // The effect is removed only after surfacing, so the entity is out of the earth before it
        // loses suffocation protection.
        entity.m_21195_(AwakenEffects.GROUND_DIG.get());
        entity.m_9236_().m_5594_(null, entity.m_20183_(), AwakenSounds.MOGU_DIG_SURFACE.get(), SoundSource.PLAYERS, 1.5F, 1.0F);
        // The 200-tick cooldown starts when the dig ends, not when it begins.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
