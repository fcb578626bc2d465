// Stand-in for Mine Mine no Mi's GomuGomuNoBazookaAbility: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.abilities.gomu;

public class GomuGomuNoBazookaAbility extends xyz.pixelatedw.mineminenomi.api.abilities.Ability {
}
