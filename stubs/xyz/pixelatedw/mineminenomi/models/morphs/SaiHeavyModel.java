// Stand-in for Mine Mine no Mi's SaiHeavyModel: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.models.morphs;

import net.minecraft.world.entity.LivingEntity;

public class SaiHeavyModel extends net.minecraft.client.model.EntityModel<LivingEntity> {
}
