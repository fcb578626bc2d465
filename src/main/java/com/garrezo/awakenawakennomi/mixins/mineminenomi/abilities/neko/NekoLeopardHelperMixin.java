/*
 * Overwrites three NekoLeopardHelper checks so each one passes awaken leopard morphs to
 * requiresMorph alongside the original ones. The either check lists all four morphs. The heavy
 * check pairs the leopard heavy morph with the awaken leopard morph. The walk check pairs the
 * leopard walk morph with the awaken leopard walk morph.
 */
package com.garrezo.awakenawakennomi.mixins.mineminenomi.abilities.neko;

import com.garrezo.awakenawakennomi.init.AwakenMorphs;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

import xyz.pixelatedw.mineminenomi.abilities.nekoleopard.NekoLeopardHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

@Mixin(NekoLeopardHelper.class)
public class NekoLeopardHelperMixin {

    /**
     * @reason Adds awaken Neko leopard morph as an accepted form.
     */
    @Overwrite(remap = false)
    public static Result requiresEitherPoint(LivingEntity entity, IAbility ability) {
        // Lists both base forms and both awaken forms, so the either check covers every morph that
        // the heavy and walk checks below cover.
        return AbilityUseConditions.requiresMorph(entity, ability,
                ModMorphs.LEOPARD_HEAVY.get(),
                ModMorphs.LEOPARD_WALK.get(),
                AwakenMorphs.AWAKEN_LEOPARD.get(),
                AwakenMorphs.AWAKEN_LEOPARD_WALK.get()
        );
    }

    /**
     * @reason Adds awaken Neko leopard morph as an accepted form.
     */
    @Overwrite(remap = false)
    public static Result requiresHeavyPoint(LivingEntity entity, IAbility ability) {
        // The heavy check adds only the awaken leopard morph and does not add the awaken walk
        // morph.
        return AbilityUseConditions.requiresMorph(entity, ability,
                ModMorphs.LEOPARD_HEAVY.get(),
                AwakenMorphs.AWAKEN_LEOPARD.get()
        );
    }

    /**
     * @reason Adds awaken Neko leopard morph as an accepted form.
     */
    @Overwrite(remap = false)
    public static Result requiresWalkPoint(LivingEntity entity, IAbility ability) {
        // The walk check adds only the awaken walk morph, keeping it separate from the heavy
        // pairing above.
        return AbilityUseConditions.requiresMorph(entity, ability,
                ModMorphs.LEOPARD_WALK.get(),
                AwakenMorphs.AWAKEN_LEOPARD_WALK.get()
        );
    }
}
