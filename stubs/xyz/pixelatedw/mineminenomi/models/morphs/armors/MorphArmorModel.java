// Stand-in for Mine Mine no Mi's MorphArmorModel: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.models.morphs.armors;

import net.minecraft.world.entity.LivingEntity;

public class MorphArmorModel<T extends LivingEntity> extends net.minecraft.client.model.EntityModel<T> {
}
