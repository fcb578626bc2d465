// Stand-in for Mine Mine no Mi's KabutowariAbility: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.abilities.gura;

public class KabutowariAbility extends xyz.pixelatedw.mineminenomi.api.abilities.Ability {
}
