// Stand-in for Mine Mine no Mi's HeartModel: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.models.entities.projectiles;

import net.minecraft.world.entity.Entity;

public class HeartModel<T extends Entity> extends net.minecraft.client.model.EntityModel<T> {
}
