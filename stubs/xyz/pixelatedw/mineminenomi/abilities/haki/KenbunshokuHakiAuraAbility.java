// Stand-in for Mine Mine no Mi's KenbunshokuHakiAuraAbility: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.abilities.haki;

public class KenbunshokuHakiAuraAbility extends xyz.pixelatedw.mineminenomi.api.abilities.Ability {
}
