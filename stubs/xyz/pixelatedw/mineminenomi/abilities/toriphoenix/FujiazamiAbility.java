// Stand-in for Mine Mine no Mi's FujiazamiAbility: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.abilities.toriphoenix;

public class FujiazamiAbility extends xyz.pixelatedw.mineminenomi.api.abilities.Ability {
}
