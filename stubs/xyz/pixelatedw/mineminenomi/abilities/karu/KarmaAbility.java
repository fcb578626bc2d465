// Stand-in for Mine Mine no Mi's KarmaAbility: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.abilities.karu;

public class KarmaAbility extends xyz.pixelatedw.mineminenomi.api.abilities.Ability {
}
