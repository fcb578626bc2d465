/*
 * Hooks the end of Venom Demon's continuity start and end events to switch two other abilities,
 * Venom World and Compound Hydra, for the same entity. Each hook reads the entity's ability data
 * and stops quietly if there is none. It then updates each ability only when it is equipped. Start
 * puts both into venom mode and end puts them back to normal mode, so they follow Venom Demon's
 * state.
 */
package com.garrezo.awakenawakennomi.mixins.mineminenomi.abilities.doku;

import com.garrezo.awakenawakennomi.abilities.dokudokunomi.CompoundHydraAbility;
import com.garrezo.awakenawakennomi.abilities.dokudokunomi.VenomWorldAbility;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import xyz.pixelatedw.mineminenomi.abilities.doku.VenomDemonAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;

/**
 * Notifies Venom World and Compound Hydra when the entity enters or
 * leaves Venom mode so they can switch between venom and normal mode.
 */
@Mixin(VenomDemonAbility.class)
public class VenomDemonAbilityMixin {

    /**
     * TAIL runs this after the original start logic has finished, and remap = false keeps Mixin
     * from mapping the name because the target is a mod method.
     */
    @Inject(method = "startContinuityEvent", at = @At("TAIL"), remap = false)
    private void onStartContinuity(LivingEntity entity, IAbility ability, CallbackInfo ci) {
        // An entity without the ability capability gives null here, and the hook then changes
        // nothing.
        IAbilityData props = AbilityCapability.get(entity).orElse(null);
        if (props == null) return;

        // A null result means the ability is not equipped; each ability is checked separately, so
        // either one can be updated without the other.
        VenomWorldAbility venomWorld = (VenomWorldAbility) props.getEquippedAbility(VenomWorldAbility.INSTANCE.get());
        if (venomWorld != null) venomWorld.setVenomMode(entity);

        CompoundHydraAbility compoundHydra = (CompoundHydraAbility) props.getEquippedAbility(CompoundHydraAbility.INSTANCE.get());
        if (compoundHydra != null) compoundHydra.setVenomMode(entity);
    }

    /**
     * Mirrors the start hook: after the original end logic, both abilities are set back to normal
     * mode.
     */
    @Inject(method = "endContinuityEvent", at = @At("TAIL"), remap = false)
    private void onEndContinuity(LivingEntity entity, IAbility ability, CallbackInfo ci) {
        IAbilityData props = AbilityCapability.get(entity).orElse(null);
        if (props == null) return;

        VenomWorldAbility venomWorld = (VenomWorldAbility) props.getEquippedAbility(VenomWorldAbility.INSTANCE.get());
        if (venomWorld != null) venomWorld.setNormalMode(entity);

        CompoundHydraAbility compoundHydra = (CompoundHydraAbility) props.getEquippedAbility(CompoundHydraAbility.INSTANCE.get());
        if (compoundHydra != null) compoundHydra.setNormalMode(entity);
    }
}
