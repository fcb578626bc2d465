/*
 * Replaces the three brachiosaurus form checks so each one also accepts the matching awakened
 * morph. Each method only hands a fixed list of morphs to AbilityUseConditions.requiresMorph,
 * which decides the Result for the target. AWAKEN_BRACHIOSAURUS is paired with BRACHIO_HEAVY and
 * AWAKEN_BRACHIOSAURUS_GUARD with BRACHIO_GUARD, and the either-point list is the union of both
 * pairs.
 */
package com.garrezo.awakenawakennomi.mixins.mineminenomi.abilities.ryu.brachiosaurus;

import com.garrezo.awakenawakennomi.init.AwakenMorphs;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

import xyz.pixelatedw.mineminenomi.abilities.ryubrachiosaurus.RyuBrachioHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

@Mixin(RyuBrachioHelper.class)
public class RyuBrachioHelperMixin {

    /**
     * Overwrite replaces the whole original body, so a morph left out of this list is no longer
     * passed to requiresMorph by any caller of this check.
     */
    @Overwrite(remap = false)
    public static Result requiresEitherPoint(LivingEntity target, IAbility ability) {
        return AbilityUseConditions.requiresMorph(target, ability,
                ModMorphs.BRACHIO_HEAVY.get(),
                ModMorphs.BRACHIO_GUARD.get(),
                AwakenMorphs.AWAKEN_BRACHIOSAURUS.get(),
                AwakenMorphs.AWAKEN_BRACHIOSAURUS_GUARD.get());
    }

    /**
     * Heavy-only check: the base heavy morph or AWAKEN_BRACHIOSAURUS, and neither guard form is
     * listed.
     */
    @Overwrite(remap = false)
    public static Result requiresHeavyPoint(LivingEntity target, IAbility ability) {
        return AbilityUseConditions.requiresMorph(target, ability,
                ModMorphs.BRACHIO_HEAVY.get(),
                AwakenMorphs.AWAKEN_BRACHIOSAURUS.get());
    }

    @Overwrite(remap = false)
    public static Result requiresGuardPoint(LivingEntity target, IAbility ability) {
        return AbilityUseConditions.requiresMorph(target, ability,
                ModMorphs.BRACHIO_GUARD.get(),
                AwakenMorphs.AWAKEN_BRACHIOSAURUS_GUARD.get());
    }
}
