// Stand-in for Mine Mine no Mi's AbilityTooltip: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.abilities;

public class AbilityTooltip {
}
