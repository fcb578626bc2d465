// Stand-in for Mine Mine no Mi's GeppoAbility: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.abilities.rokushiki;

public class GeppoAbility extends xyz.pixelatedw.mineminenomi.api.abilities.Ability {
}
