// Stand-in for Mine Mine no Mi's ZouGuardModel: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.models.morphs;

import net.minecraft.world.entity.LivingEntity;

public class ZouGuardModel<T extends LivingEntity> extends net.minecraft.client.model.EntityModel<T> {
}
