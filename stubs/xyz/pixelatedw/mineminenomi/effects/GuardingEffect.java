// Stand-in for Mine Mine no Mi's GuardingEffect: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.effects;

public class GuardingEffect extends xyz.pixelatedw.mineminenomi.effects.BaseEffect {
}
