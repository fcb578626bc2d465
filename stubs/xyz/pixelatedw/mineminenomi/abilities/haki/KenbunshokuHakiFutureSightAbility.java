// Stand-in for Mine Mine no Mi's KenbunshokuHakiFutureSightAbility: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.abilities.haki;

public class KenbunshokuHakiFutureSightAbility extends xyz.pixelatedw.mineminenomi.api.abilities.Ability {
}
