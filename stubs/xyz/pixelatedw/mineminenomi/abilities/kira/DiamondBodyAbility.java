// Stand-in for Mine Mine no Mi's DiamondBodyAbility: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.abilities.kira;

public class DiamondBodyAbility extends xyz.pixelatedw.mineminenomi.api.abilities.Ability {
}
