// Stand-in for Mine Mine no Mi's ElThorProjectile: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.entities.projectiles.abilities.goro;

public class ElThorProjectile extends xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity {
}
