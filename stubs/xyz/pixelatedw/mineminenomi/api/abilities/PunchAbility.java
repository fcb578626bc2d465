// Stand-in for Mine Mine no Mi's PunchAbility: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.abilities;

public class PunchAbility extends xyz.pixelatedw.mineminenomi.api.abilities.Ability {
}
