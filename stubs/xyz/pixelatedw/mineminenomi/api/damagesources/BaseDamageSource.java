// Stand-in for Mine Mine no Mi's BaseDamageSource: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.damagesources;

public class BaseDamageSource extends net.minecraft.world.damagesource.DamageSource {
}
