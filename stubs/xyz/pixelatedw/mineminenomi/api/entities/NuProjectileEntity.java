// Stand-in for Mine Mine no Mi's NuProjectileEntity: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.entities;

public class NuProjectileEntity extends net.minecraft.world.entity.projectile.Projectile {
}
