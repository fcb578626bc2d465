// Stand-in for Mine Mine no Mi's GlowingLayer: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.renderers.layers;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.LivingEntity;

public class GlowingLayer<T extends LivingEntity, M extends EntityModel<T>> extends net.minecraft.client.renderer.entity.layers.RenderLayer<T, M> {
}
