// Stand-in for akumalib's AwakenZoanSmokeLayer: only what awakenawakennomi calls.
package com.garrezo.akumalib.renderers.layers;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.LivingEntity;

public class AwakenZoanSmokeLayer<T extends LivingEntity, M extends EntityModel<T>> extends net.minecraft.client.renderer.entity.layers.RenderLayer<T, M> {
}
