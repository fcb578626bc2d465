// Stand-in for Mine Mine no Mi's GraviZoneAbility: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.abilities.zushi;

public class GraviZoneAbility extends xyz.pixelatedw.mineminenomi.api.abilities.Ability {
}
