// Stand-in for Mine Mine no Mi's ElThorAbility: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.abilities.goro;

public class ElThorAbility extends xyz.pixelatedw.mineminenomi.api.abilities.Ability {
}
