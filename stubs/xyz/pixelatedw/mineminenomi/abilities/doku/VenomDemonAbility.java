// Stand-in for Mine Mine no Mi's VenomDemonAbility: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.abilities.doku;

public class VenomDemonAbility extends xyz.pixelatedw.mineminenomi.api.abilities.Ability {
}
