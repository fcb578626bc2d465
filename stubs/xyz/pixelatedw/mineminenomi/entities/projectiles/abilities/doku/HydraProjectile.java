// Stand-in for Mine Mine no Mi's HydraProjectile: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.entities.projectiles.abilities.doku;

public class HydraProjectile extends xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity {
}
