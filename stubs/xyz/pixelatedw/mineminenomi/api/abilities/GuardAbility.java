// Stand-in for Mine Mine no Mi's GuardAbility: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.abilities;

public class GuardAbility extends xyz.pixelatedw.mineminenomi.api.abilities.Ability {
}
