/*
 * Defines the Kilo passive "weight_shift", which changes both the damage the user takes and the
 * effects it can receive. onDamageTaken runs on each incoming attack. It cancels damage of one
 * type, and when the user is airborne it halves other damage that is neither INTERNAL nor zero.
 * checkEffect blocks the LAUNCHED effect while the user is anchored. Both paths require isActive
 * and play a sound through cue. The cue calls share one lastSoundTick, so any two sounds are at
 * least SOUND_INTERVAL ticks apart.
 */
package com.garrezo.awakenawakennomi.abilities.kilokilonomi;

import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DamageTakenComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.MobEffectComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.IDamageSourceHandler;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

public class WeightShiftAbility extends PassiveAbility {

    /**
     * Multiplier for airborne damage. For example, 12 damage becomes 6. The tooltip shows a fixed
     * 50 rather than reading this value.
     */
    public static final float AIR_DAMAGE_TAKEN = 0.5f;
    public static final float AIR_KNOCKBACK = 2f;


    /**
     * Minimum gap, in ticks, between two cue sounds.
     */
    private static final int SOUND_INTERVAL = 10;

    public static final RegistryObject<AbilityCore<WeightShiftAbility>> INSTANCE = AwakenRegistry.registerAbility("weight_shift", "Weight Shift",
            (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                        ImmutablePair.of("In the air the user is really light, hits do a lot less damage but send them flying and they take no fall damage.", null),
                        ImmutablePair.of("Crouching on the ground makes the user weigh 10000 kilos so they cannot be knocked back or launched.", null));

                return new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, WeightShiftAbility::new)
                        .setUnlockCheck(KiloHelper::canUnlock)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                (e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_AIR_DAMAGE_REDUCTION, 50).withBuff(true).build().getStatDescription(0),
                                (e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_AIR_KNOCKBACK, AIR_KNOCKBACK).build().getStatDescription(1)
                        )
                        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/kilo/weight_shift.png"))
                        .build("awakenawakennomi");
            });
    private final DamageTakenComponent damageTakenComponent = new DamageTakenComponent(this)
            .addOnAttackEvent(this::onDamageTaken);

    private final MobEffectComponent mobEffectComponent = new MobEffectComponent(this);
    /**
     * Long.MIN_VALUE marks that no sound has played yet. cue tests for it before subtracting,
     * because now - Long.MIN_VALUE would overflow to a negative number and block every sound.
     */
    private long lastSoundTick = Long.MIN_VALUE;

    public WeightShiftAbility(AbilityCore<WeightShiftAbility> core) {
        super(core);
        addComponents(damageTakenComponent, mobEffectComponent);
        // When checkEffect returns false, the incoming effect is blocked.
        mobEffectComponent.setEffectCheck(this::checkEffect);
    }

    public boolean isActive(LivingEntity entity) {
        // Both onDamageTaken and checkEffect require this, so the passive does nothing while it is
        // disabled or while the entity is affected by water.
        return !disableComponent.isDisabled() && !AbilityHelper.isAffectedByWater(entity);
    }


    private float onDamageTaken(LivingEntity entity, IAbility ability, DamageSource source, float damage) {
        // Damage is left unchanged on the client side and while the passive is inactive.
        if (entity.m_9236_().m_5776_() || !isActive(entity)) {
            return damage;
        }

        // Damage of this type is cancelled whether or not the user is airborne, because the check
        // comes before the airborne test.
        if (source.m_276093_(DamageTypes.f_268671_)) {
            return 0F;
        }

        if (!KiloHelper.isAirborne(entity)) {
            return damage;
        }

        IDamageSourceHandler handler = IDamageSourceHandler.getHandler(source);
        // Sources whose handler has the INTERNAL type pass through at full damage, even in the
        // air.
        if (handler != null && handler.hasType(SourceType.INTERNAL)) {
            return damage;
        }

        // Zero or negative damage is returned as is, and no feather sound plays.
        if (damage <= 0) {
            return damage;
        }

        cue(entity, AwakenSounds.WEIGHT_SHIFT_FEATHER.get());
        return damage * AIR_DAMAGE_TAKEN;
    }

    private boolean checkEffect(LivingEntity entity, MobEffectInstance instance) {
        // Only the launched effect is blocked, and only while crouching on the ground.
        if (instance.m_19544_() != ModEffects.LAUNCHED.get()) {
            return true;
        }

        // Returning false blocks LAUNCHED only when the passive is active and the user is
        // crouching on the ground.
        if (isActive(entity) && KiloHelper.isAnchored(entity)) {
            cue(entity, AwakenSounds.WEIGHT_SHIFT_ANCHOR.get());
            return false;
        }

        return true;
    }

    public void cue(LivingEntity entity, SoundEvent sound) {
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        // Compared against lastSoundTick in the units of m_46467_.
        long now = entity.m_9236_().m_46467_();

        // With SOUND_INTERVAL at 10, a cue at tick 100 plays and one at tick 105 is skipped. A cue
        // at tick 110 plays again.
        if (lastSoundTick != Long.MIN_VALUE && now - lastSoundTick < SOUND_INTERVAL) {
            return;
        }

        lastSoundTick = now;
        // Pitch is 0.9 plus 0.2 times the random value, giving each cue a small variation around
        // the base pitch.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), sound, SoundSource.PLAYERS, 1F, 0.9F + entity.m_217043_().m_188501_() * 0.2F);
    }

}
