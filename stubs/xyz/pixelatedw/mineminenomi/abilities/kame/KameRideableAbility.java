// Stand-in for Mine Mine no Mi's KameRideableAbility: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.abilities.kame;

public class KameRideableAbility extends xyz.pixelatedw.mineminenomi.api.abilities.Ability {
}
