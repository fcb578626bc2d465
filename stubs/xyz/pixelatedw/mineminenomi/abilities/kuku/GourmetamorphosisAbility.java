// Stand-in for Mine Mine no Mi's GourmetamorphosisAbility: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.abilities.kuku;

public class GourmetamorphosisAbility extends xyz.pixelatedw.mineminenomi.api.abilities.Ability {
}
