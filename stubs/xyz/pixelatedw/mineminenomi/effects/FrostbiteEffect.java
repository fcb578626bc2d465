// Stand-in for Mine Mine no Mi's FrostbiteEffect: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.effects;

public class FrostbiteEffect extends xyz.pixelatedw.mineminenomi.effects.BaseEffect {
}
