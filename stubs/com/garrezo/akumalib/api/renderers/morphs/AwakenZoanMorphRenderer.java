// Stand-in for akumalib's AwakenZoanMorphRenderer: MMnM's morph renderer plus the armor models drawn over an awakened
// zoan form and the awakening smoke layer (client only; nothing is drawn here).
package com.garrezo.akumalib.api.renderers.morphs;

import javax.annotation.Nullable;

import com.garrezo.akumalib.renderers.layers.AwakenZoanSmokeLayer;

import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HeadedModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.models.morphs.armors.MorphArmorModel;
import xyz.pixelatedw.mineminenomi.renderers.morphs.MorphRenderer;

public class AwakenZoanMorphRenderer<T extends LivingEntity, M extends EntityModel<T> & ArmedModel & HeadedModel> extends MorphRenderer<T, M> {
    @Nullable
    protected final MorphArmorModel<T> innerArmor;
    @Nullable
    protected final MorphArmorModel<T> outerArmor;

    public AwakenZoanMorphRenderer(EntityRendererProvider.Context context, MorphInfo morph, M model, @Nullable MorphArmorModel<T> innerArmor,
            @Nullable MorphArmorModel<T> outerArmor) {
        super(context, morph, model);
        this.innerArmor = innerArmor;
        this.outerArmor = outerArmor;
        this.m_115326_(new AwakenZoanSmokeLayer<>(context, this));
    }

    @Nullable
    public MorphArmorModel<T> getInnerArmor() {
        return this.innerArmor;
    }

    @Nullable
    public MorphArmorModel<T> getOuterArmor() {
        return this.outerArmor;
    }
}
