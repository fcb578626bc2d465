// Stand-in for Mine Mine no Mi's SilentAbility: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.abilities.nagi;

public class SilentAbility extends xyz.pixelatedw.mineminenomi.api.abilities.Ability {
}
