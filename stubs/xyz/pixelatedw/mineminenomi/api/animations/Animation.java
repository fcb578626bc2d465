// Stand-in for Mine Mine no Mi's Animation: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.animations;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.LivingEntity;

public class Animation<E extends LivingEntity, M extends EntityModel<E>> {
}
