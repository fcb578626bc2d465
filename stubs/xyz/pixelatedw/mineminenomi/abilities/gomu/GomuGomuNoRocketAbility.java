// Stand-in for Mine Mine no Mi's GomuGomuNoRocketAbility: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.abilities.gomu;

public class GomuGomuNoRocketAbility extends xyz.pixelatedw.mineminenomi.api.abilities.Ability {
}
