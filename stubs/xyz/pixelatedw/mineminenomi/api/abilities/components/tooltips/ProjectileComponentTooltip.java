// Stand-in for Mine Mine no Mi's ProjectileComponentTooltip: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.abilities.components.tooltips;

public class ProjectileComponentTooltip {
}
