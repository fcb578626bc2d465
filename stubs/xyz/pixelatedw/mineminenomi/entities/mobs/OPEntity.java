// Stand-in for Mine Mine no Mi's OPEntity: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.entities.mobs;

public class OPEntity extends net.minecraft.world.entity.PathfinderMob {
}
