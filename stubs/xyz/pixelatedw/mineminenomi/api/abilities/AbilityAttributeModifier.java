// Stand-in for Mine Mine no Mi's AbilityAttributeModifier: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.abilities;

public class AbilityAttributeModifier {
}
