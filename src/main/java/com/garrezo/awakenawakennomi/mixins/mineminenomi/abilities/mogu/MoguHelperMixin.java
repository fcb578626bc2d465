/*
 * Overwrites MoguHelper's heavy-point check so that it passes the awaken Mogu morph to
 * requiresMorph alongside the Mogu heavy morph.
 */
package com.garrezo.awakenawakennomi.mixins.mineminenomi.abilities.mogu;

import com.garrezo.awakenawakennomi.init.AwakenMorphs;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

import xyz.pixelatedw.mineminenomi.abilities.mogu.MoguHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

@Mixin(MoguHelper.class)
public class MoguHelperMixin {

    /**
     * @reason Adds awaken Mogu morph as an accepted form.
     */
    @Overwrite(remap = false)
    public static Result requiresHeavyPoint(LivingEntity entity, IAbility ability) {
        // @Overwrite swaps out the whole body, so every caller of MoguHelper.requiresHeavyPoint
        // gets this result, and the signature must match the target exactly.
        return AbilityUseConditions.requiresMorph(entity, ability,
                ModMorphs.MOGU_HEAVY.get(),
                AwakenMorphs.AWAKEN_MOGU.get()
        );
    }
}
