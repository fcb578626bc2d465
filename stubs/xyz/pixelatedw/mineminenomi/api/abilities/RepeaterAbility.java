// Stand-in for Mine Mine no Mi's RepeaterAbility: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.abilities;

public class RepeaterAbility extends xyz.pixelatedw.mineminenomi.api.abilities.Ability {
}
