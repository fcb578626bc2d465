// Stand-in for Mine Mine no Mi's NuLightningEntity: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.entities;

public class NuLightningEntity extends net.minecraft.world.entity.Entity {
}
