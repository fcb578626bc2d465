// Stand-in for Mine Mine no Mi's LeopardWalkModel: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.models.morphs;

import net.minecraft.world.entity.LivingEntity;

public class LeopardWalkModel<T extends LivingEntity> extends net.minecraft.client.model.EntityModel<T> {
}
