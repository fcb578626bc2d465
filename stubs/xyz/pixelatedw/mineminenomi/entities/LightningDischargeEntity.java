// Stand-in for Mine Mine no Mi's LightningDischargeEntity: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.entities;

public class LightningDischargeEntity extends net.minecraft.world.entity.Entity {
}
