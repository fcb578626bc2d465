// Stand-in for Mine Mine no Mi's GomuGomuNoGatlingAbility: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.abilities.gomu;

public class GomuGomuNoGatlingAbility extends xyz.pixelatedw.mineminenomi.api.abilities.Ability {
}
