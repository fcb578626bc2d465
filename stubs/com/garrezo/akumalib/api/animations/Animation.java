// Stand-in for akumalib's Animation: only what awakenawakennomi calls.
package com.garrezo.akumalib.api.animations;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.LivingEntity;

public class Animation<E extends LivingEntity, M extends EntityModel<E>> {
}
