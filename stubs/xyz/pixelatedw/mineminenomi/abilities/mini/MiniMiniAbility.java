// Stand-in for Mine Mine no Mi's MiniMiniAbility: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.abilities.mini;

public class MiniMiniAbility extends xyz.pixelatedw.mineminenomi.api.abilities.Ability {
}
