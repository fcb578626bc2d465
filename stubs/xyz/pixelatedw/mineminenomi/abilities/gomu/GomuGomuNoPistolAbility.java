// Stand-in for Mine Mine no Mi's GomuGomuNoPistolAbility: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.abilities.gomu;

public class GomuGomuNoPistolAbility extends xyz.pixelatedw.mineminenomi.api.abilities.Ability {
}
