// Stand-in for Mine Mine no Mi's MagmaCoatingAbility: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.abilities.magu;

public class MagmaCoatingAbility extends xyz.pixelatedw.mineminenomi.api.abilities.Ability {
}
