// Stand-in for Mine Mine no Mi's AncientSweepAbility: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.abilities.zoumammoth;

public class AncientSweepAbility extends xyz.pixelatedw.mineminenomi.api.abilities.Ability {
}
