// Stand-in for akumalib's AwakenZoanSmokeLayer: the smoke drawn around an awakened zoan form, placed by the morph's
// IAwakenZoanSmokeLayer* settings (client only; render computes the placement and draws nothing).
package com.garrezo.akumalib.renderers.layers;

import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerHeadAnchor;
import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerScaleSize;
import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerYOffset;
import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerZOffset;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.renderers.morphs.MorphRenderer;

public class AwakenZoanSmokeLayer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M> {
    private final RenderLayerParent<T, M> parent;
    /** Placement used by the last render call: y offset, z offset, scale, head-anchored (1) or not (0). */
    private final float[] lastPlacement = new float[4];
    private int renders;

    public AwakenZoanSmokeLayer(EntityRendererProvider.Context context, RenderLayerParent<T, M> renderer) {
        super(renderer);
        this.parent = renderer;
    }

    /** y offset, z offset, scale and head anchor (1/0) the morph asks for. */
    public static float[] placementFor(MorphInfo info) {
        float y = info instanceof IAwakenZoanSmokeLayerYOffset o ? o.getSmokeLayerYOffset() : 0.0F;
        float z = info instanceof IAwakenZoanSmokeLayerZOffset o ? o.getSmokeLayerZOffset() : 0.0F;
        float s = info instanceof IAwakenZoanSmokeLayerScaleSize o ? o.getSmokeLayerScaleSize() : 1.0F;
        float h = info instanceof IAwakenZoanSmokeLayerHeadAnchor ? 1.0F : 0.0F;
        return new float[]{y, z, s, h};
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity, float limbSwing, float limbSwingAmount,
            float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        if (this.parent instanceof MorphRenderer<?, ?> morph && morph.getMorphInfo() != null)
            System.arraycopy(placementFor(morph.getMorphInfo()), 0, this.lastPlacement, 0, 4);
        this.renders++;
    }
}
