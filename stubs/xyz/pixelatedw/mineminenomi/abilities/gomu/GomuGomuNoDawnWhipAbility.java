// Stand-in for Mine Mine no Mi's GomuGomuNoDawnWhipAbility: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.abilities.gomu;

public class GomuGomuNoDawnWhipAbility extends xyz.pixelatedw.mineminenomi.api.abilities.Ability {
}
