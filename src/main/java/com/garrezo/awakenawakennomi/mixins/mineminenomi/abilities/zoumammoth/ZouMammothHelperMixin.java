/*
 * Replaces three static morph checks of the Mammoth helper so that the two awakened mammoth morphs
 * pass them alongside the base guard and heavy points. Each method builds a new MorphInfo array
 * per call and returns the Result of AbilityUseConditions.requiresMorph unchanged.
 */
package com.garrezo.awakenawakennomi.mixins.mineminenomi.abilities.zoumammoth;

import com.garrezo.awakenawakennomi.init.AwakenMorphs;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

import xyz.pixelatedw.mineminenomi.abilities.zoumammoth.ZouMammothHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

/**
 * Extends the Mammoth point requirements so that the awakened mammoth forms satisfy them as well as the
 * regular Mammoth heavy and guard points.
 */
@Mixin(ZouMammothHelper.class)
public class ZouMammothHelperMixin
{
    /**
     * The name and signature must match the target's exactly, including the singular
     * requiresEitherPoint, or the overwrite will not apply.
     */
    @Overwrite(remap = false)
    public static Result requiresEitherPoint(LivingEntity caster, IAbility ability)
    {
        return AbilityUseConditions.requiresMorph(caster, ability, new MorphInfo[] {
                ModMorphs.MAMMOTH_GUARD.get(),
                ModMorphs.MAMMOTH_HEAVY.get(),
                AwakenMorphs.AWAKEN_MAMMOTH.get(),
                AwakenMorphs.AWAKEN_MAMMOTH_GUARD.get()
        });
    }

    /**
     * This heavy-only list holds just MAMMOTH_HEAVY and AWAKEN_MAMMOTH, so neither guard morph is
     * in it.
     */
    @Overwrite(remap = false)
    public static Result requiresHeavyPoint(LivingEntity caster, IAbility ability)
    {
        return AbilityUseConditions.requiresMorph(caster, ability, new MorphInfo[] {
                ModMorphs.MAMMOTH_HEAVY.get(),
                AwakenMorphs.AWAKEN_MAMMOTH.get()
        });
    }

    /**
     * This guard-only list holds MAMMOTH_GUARD and AWAKEN_MAMMOTH_GUARD, and the either-point list
     * above is the union of this list and the heavy list.
     */
    @Overwrite(remap = false)
    public static Result requiresGuardPoint(LivingEntity caster, IAbility ability)
    {
        return AbilityUseConditions.requiresMorph(caster, ability, new MorphInfo[] {
                ModMorphs.MAMMOTH_GUARD.get(),
                AwakenMorphs.AWAKEN_MAMMOTH_GUARD.get()
        });
    }
}
