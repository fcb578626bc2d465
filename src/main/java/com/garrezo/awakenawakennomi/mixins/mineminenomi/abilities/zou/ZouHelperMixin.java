/*
 * Replaces three static morph checks of the Zou helper so that the two awakened elephant morphs
 * pass them alongside the base heavy and guard points. Each method builds a new MorphInfo array on
 * every call and returns whatever Result AbilityUseConditions.requiresMorph gives for it.
 */
package com.garrezo.awakenawakennomi.mixins.mineminenomi.abilities.zou;

import com.garrezo.awakenawakennomi.init.AwakenMorphs;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

import xyz.pixelatedw.mineminenomi.abilities.zou.ZouHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

/**
 * Extends the Zou point requirements so that the awakened elephant forms satisfy them as well as the
 * regular Zou heavy and guard points.
 */
@Mixin(ZouHelper.class)
public class ZouHelperMixin
{
    /**
     * The name and signature must equal the target's for the overwrite to apply, and with remap
     * off the name is used exactly as written.
     */
    @Overwrite(remap = false)
    public static Result requiresEitherPoints(LivingEntity caster, IAbility ability)
    {
        // Calling get() on each entry inside the method reads the registered morphs when the check
        // runs rather than when the class loads.
        return AbilityUseConditions.requiresMorph(caster, ability, new MorphInfo[] {
                ModMorphs.ZOU_HEAVY.get(),
                ModMorphs.ZOU_GUARD.get(),
                AwakenMorphs.AWAKEN_ELEPHANT.get(),
                AwakenMorphs.AWAKEN_ELEPHANT_GUARD.get()
        });
    }

    @Overwrite(remap = false)
    public static Result requiresHeavyPoint(LivingEntity caster, IAbility ability)
    {
        return AbilityUseConditions.requiresMorph(caster, ability, new MorphInfo[] {
                ModMorphs.ZOU_HEAVY.get(),
                AwakenMorphs.AWAKEN_ELEPHANT.get()
        });
    }

    @Overwrite(remap = false)
    public static Result requiresGuardPoint(LivingEntity caster, IAbility ability)
    {
        return AbilityUseConditions.requiresMorph(caster, ability, new MorphInfo[] {
                ModMorphs.ZOU_GUARD.get(),
                AwakenMorphs.AWAKEN_ELEPHANT_GUARD.get()
        });
    }
}
