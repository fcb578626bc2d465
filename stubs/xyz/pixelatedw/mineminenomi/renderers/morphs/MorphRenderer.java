// Stand-in for Mine Mine no Mi's MorphRenderer: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.renderers.morphs;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.LivingEntity;

public class MorphRenderer<T extends LivingEntity, M extends EntityModel<T>> extends net.minecraft.client.renderer.entity.LivingEntityRenderer<T, M> {
}
