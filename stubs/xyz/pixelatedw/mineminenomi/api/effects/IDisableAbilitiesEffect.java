// Stand-in for Mine Mine no Mi's IDisableAbilitiesEffect: an effect during which the matching abilities can't be used.
package xyz.pixelatedw.mineminenomi.api.effects;

import java.util.function.Predicate;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public interface IDisableAbilitiesEffect {
    /** Abilities blocked while the effect is active (checked by Ability.canUse). */
    Predicate<IAbility> getDisabledAbilities();
}
