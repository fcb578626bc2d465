// Stand-in for Mine Mine no Mi's MorphAbility: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.abilities;

public class MorphAbility extends xyz.pixelatedw.mineminenomi.api.abilities.Ability {
}
