// Stand-in for Mine Mine no Mi's PteranodonAssaultModel: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.models.morphs.partials;

import net.minecraft.world.entity.LivingEntity;

public class PteranodonAssaultModel<T extends LivingEntity> extends net.minecraft.client.model.EntityModel<T> {
}
