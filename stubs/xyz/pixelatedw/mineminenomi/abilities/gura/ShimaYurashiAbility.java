// Stand-in for Mine Mine no Mi's ShimaYurashiAbility: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.abilities.gura;

public class ShimaYurashiAbility extends xyz.pixelatedw.mineminenomi.api.abilities.Ability {
}
