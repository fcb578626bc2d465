// Stand-in for Mine Mine no Mi's ImpactBlastAbility: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.abilities.hitodaibutsu;

public class ImpactBlastAbility extends xyz.pixelatedw.mineminenomi.api.abilities.Ability {
}
