// Stand-in for Mine Mine no Mi's WallAbility: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.abilities;

public class WallAbility extends xyz.pixelatedw.mineminenomi.api.abilities.Ability {
}
