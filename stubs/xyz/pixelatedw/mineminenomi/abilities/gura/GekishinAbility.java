// Stand-in for Mine Mine no Mi's GekishinAbility: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.abilities.gura;

public class GekishinAbility extends xyz.pixelatedw.mineminenomi.api.abilities.Ability {
}
