// Stand-in for Mine Mine no Mi's SpringSnipeAbility: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.abilities.bane;

public class SpringSnipeAbility extends xyz.pixelatedw.mineminenomi.api.abilities.Ability {
}
