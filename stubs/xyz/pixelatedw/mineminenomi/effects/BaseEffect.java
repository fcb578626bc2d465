// Stand-in for Mine Mine no Mi's BaseEffect: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.effects;

public class BaseEffect extends net.minecraft.world.effect.MobEffect {
}
