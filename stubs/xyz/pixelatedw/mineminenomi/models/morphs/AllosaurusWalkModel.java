// Stand-in for Mine Mine no Mi's AllosaurusWalkModel: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.models.morphs;

import net.minecraft.world.entity.LivingEntity;

public class AllosaurusWalkModel<T extends LivingEntity> extends net.minecraft.client.model.EntityModel<T> {
}
