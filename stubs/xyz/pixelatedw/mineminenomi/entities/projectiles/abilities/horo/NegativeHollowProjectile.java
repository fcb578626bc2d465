// Stand-in for Mine Mine no Mi's NegativeHollowProjectile: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.entities.projectiles.abilities.horo;

public class NegativeHollowProjectile extends xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity {
}
