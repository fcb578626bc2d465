/*
 * After each ImpactBlast ability object is built, the mixin removes the use checks set up by its
 * constructor. It then adds one check that passes the Daibutsu morph and the awaken Daibutsu morph
 * to requiresMorph.
 */
package com.garrezo.awakenawakennomi.mixins.mineminenomi.abilities.hitodaibutsu;

import com.garrezo.awakenawakennomi.init.AwakenMorphs;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import xyz.pixelatedw.mineminenomi.abilities.hitodaibutsu.ImpactBlastAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

/**
 * Replaces the use checks of the ImpactBlast ability after construction
 * so the awaken form can also activate it.
 */
@Mixin(ImpactBlastAbility.class)
public class ImpactBlastAbilityMixin {

    /**
     * RETURN on the constructor runs after the constructor has added its own checks, so clearing
     * them here is not undone by later constructor code.
     */
    @Inject(method = "<init>", at = @At("RETURN"), remap = false)
    private void onInit(AbilityCore<?> core, CallbackInfo ci) {
        // At compile time the mixin class is not an Ability, so this is cast through Object to
        // reach the target's methods.
        Ability self = (Ability) (Object) this;
        self.clearUseChecks();
        self.addCanUseCheck((ent, abl) -> AbilityUseConditions.requiresMorph(ent, abl,
                ModMorphs.DAIBUTSU.get(),
                AwakenMorphs.AWAKEN_DAIBUTSU.get()
        ));
    }
}
