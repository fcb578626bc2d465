// Stand-in for akumalib's AwakenZoanMorphRenderer: only what awakenawakennomi calls.
package com.garrezo.akumalib.api.renderers.morphs;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.LivingEntity;

public class AwakenZoanMorphRenderer<T extends LivingEntity, M extends EntityModel<T>> extends xyz.pixelatedw.mineminenomi.renderers.morphs.MorphRenderer<T, M> {
}
