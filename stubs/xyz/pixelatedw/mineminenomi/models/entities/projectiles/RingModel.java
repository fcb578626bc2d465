// Stand-in for Mine Mine no Mi's RingModel: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.models.entities.projectiles;

import net.minecraft.world.entity.Entity;

public class RingModel<T extends Entity> extends net.minecraft.client.model.EntityModel<T> {
}
