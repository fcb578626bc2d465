/*
 * Changes which abilities play-dead passes to AbilityHelper.disableAbilities during its
 * continuity. The predicate argument of that call is wrapped so the awakened axolotl walk point
 * and the toxic reserve ability never match it.
 */
package com.garrezo.awakenawakennomi.mixins.mineminenomi.abilities.saraaxolotl;

import com.garrezo.awakenawakennomi.abilities.sarasaranomi.axolotl.AwakenAxolotlWalkPointAbility;
import com.garrezo.awakenawakennomi.abilities.sarasaranomi.axolotl.ToxicReserveAbility;

import java.util.function.Predicate;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

import xyz.pixelatedw.mineminenomi.abilities.saraaxolotl.PlayDeadAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

@Mixin(PlayDeadAbility.class)
public class PlayDeadAbilityMixin {

    @ModifyArg(method = "duringContinuityEvent",
            at = @At(value = "INVOKE", target = "Lxyz/pixelatedw/mineminenomi/api/helpers/AbilityHelper;disableAbilities(Lnet/minecraft/world/entity/LivingEntity;ILjava/util/function/Predicate;)V"),
            index = 2, remap = false)
    private Predicate<IAbility> awakenawakennomi$spareAwakenedAbilities(Predicate<IAbility> check) {
        // An ability matches only if the original check passes and its core equals neither of the
        // two cores, so nothing outside the original set is added. Index 2 selects the predicate
        // argument of the call.
        return ability -> check.test(ability)
                && !ability.getCore().equals(AwakenAxolotlWalkPointAbility.INSTANCE.get())
                && !ability.getCore().equals(ToxicReserveAbility.INSTANCE.get());
    }
}
