/*
 * Overwrites the axolotl form checks so the awakened morphs count. The heavy check also takes
 * AWAKEN_AXOLOTL, the walk check also takes AWAKEN_AXOLOTL_WALK, and the either-point check takes
 * all four. Each method only builds its morph list and returns whatever Result
 * AbilityUseConditions.requiresMorph gives for the target.
 */
package com.garrezo.awakenawakennomi.mixins.mineminenomi.abilities.saraaxolotl;

import com.garrezo.awakenawakennomi.init.AwakenMorphs;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

import xyz.pixelatedw.mineminenomi.abilities.saraaxolotl.SaraAxolotlHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

@Mixin(SaraAxolotlHelper.class)
public class SaraAxolotlHelperMixin {

    /**
     * With remap = false the target method is matched by this exact name and signature, with no
     * mapping lookup.
     */
    @Overwrite(remap = false)
    public static Result requiresEitherPoint(LivingEntity target, IAbility ability) {
        return AbilityUseConditions.requiresMorph(target, ability,
                ModMorphs.AXOLOTL_HEAVY.get(),
                ModMorphs.AXOLOTL_WALK.get(),
                AwakenMorphs.AWAKEN_AXOLOTL.get(),
                AwakenMorphs.AWAKEN_AXOLOTL_WALK.get());
    }

    /**
     * Heavy-only check: AXOLOTL_HEAVY or AWAKEN_AXOLOTL.
     */
    @Overwrite(remap = false)
    public static Result requiresHeavyPoint(LivingEntity target, IAbility ability) {
        return AbilityUseConditions.requiresMorph(target, ability,
                ModMorphs.AXOLOTL_HEAVY.get(),
                AwakenMorphs.AWAKEN_AXOLOTL.get());
    }

    /**
     * Walk-only check: neither heavy morph is listed, so only the base and awakened walk morphs
     * are offered.
     */
    @Overwrite(remap = false)
    public static Result requiresWalkPoint(LivingEntity target, IAbility ability) {
        return AbilityUseConditions.requiresMorph(target, ability,
                ModMorphs.AXOLOTL_WALK.get(),
                AwakenMorphs.AWAKEN_AXOLOTL_WALK.get());
    }
}
