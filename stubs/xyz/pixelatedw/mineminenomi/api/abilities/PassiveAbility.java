// Stand-in for Mine Mine no Mi's PassiveAbility: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.abilities;

public class PassiveAbility extends xyz.pixelatedw.mineminenomi.api.abilities.Ability {
}
