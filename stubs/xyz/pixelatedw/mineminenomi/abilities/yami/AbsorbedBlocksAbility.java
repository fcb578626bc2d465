// Stand-in for Mine Mine no Mi's AbsorbedBlocksAbility: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.abilities.yami;

public class AbsorbedBlocksAbility extends xyz.pixelatedw.mineminenomi.api.abilities.Ability {
}
