// Stand-in for Mine Mine no Mi's GomuGomuNoGigantAbility: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.abilities.gomu;

public class GomuGomuNoGigantAbility extends xyz.pixelatedw.mineminenomi.api.abilities.Ability {
}
