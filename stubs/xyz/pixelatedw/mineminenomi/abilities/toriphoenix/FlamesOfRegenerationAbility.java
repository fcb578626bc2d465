// Stand-in for Mine Mine no Mi's FlamesOfRegenerationAbility: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.abilities.toriphoenix;

public class FlamesOfRegenerationAbility extends xyz.pixelatedw.mineminenomi.api.abilities.Ability {
}
