// Stand-in for Mine Mine no Mi's LeopardHeavyModel: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.models.morphs;

import net.minecraft.world.entity.LivingEntity;

public class LeopardHeavyModel<T extends LivingEntity> extends net.minecraft.client.model.EntityModel<T> {
}
