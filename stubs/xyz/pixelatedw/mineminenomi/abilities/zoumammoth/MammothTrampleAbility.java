// Stand-in for Mine Mine no Mi's MammothTrampleAbility: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.abilities.zoumammoth;

public class MammothTrampleAbility extends xyz.pixelatedw.mineminenomi.api.abilities.Ability {
}
