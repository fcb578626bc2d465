// Stand-in for Mine Mine no Mi's GearFifthAbility: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.abilities.gomu;

public class GearFifthAbility extends xyz.pixelatedw.mineminenomi.api.abilities.Ability {
}
