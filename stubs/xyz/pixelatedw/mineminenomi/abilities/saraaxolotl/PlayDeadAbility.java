// Stand-in for Mine Mine no Mi's PlayDeadAbility: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.abilities.saraaxolotl;

public class PlayDeadAbility extends xyz.pixelatedw.mineminenomi.api.abilities.Ability {
}
