/*
 * Harmful effect that forces an entity flag on while active and supplies a body overlay texture.
 * Applying it runs startEffect, which records the entity's earlier m_20067_ value in a weak map
 * before calling m_20225_(true). stopEffect takes that record back out and restores it.
 */
package com.garrezo.awakenawakennomi.effects.sound;

import com.garrezo.awakenawakennomi.abilities.naginaginomi.NagiHelper;
import com.garrezo.awakenawakennomi.init.AwakenResources;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;

import xyz.pixelatedw.mineminenomi.api.effects.IBindBodyEffect;
import xyz.pixelatedw.mineminenomi.api.effects.ITextureOverlayEffect;
import xyz.pixelatedw.mineminenomi.effects.BaseEffect;

public class TotalIsolationEffect extends BaseEffect implements ITextureOverlayEffect, IBindBodyEffect {

    public TotalIsolationEffect() {
        super(MobEffectCategory.HARMFUL, NagiHelper.COLOR.getRGB());
    }

    /**
     * A single map on the effect instance holds one entry per affected entity, keyed weakly so the
     * map alone does not keep entities alive.
     */
    private final Map<LivingEntity, Boolean> wasSilent = Collections.synchronizedMap(new WeakHashMap<>());

    public void startEffect(LivingEntity entity, MobEffectInstance instance) {
        // putIfAbsent keeps the first recorded value, so reapplying the effect while the flag is
        // already forced on does not replace the original with true.
        wasSilent.putIfAbsent(entity, entity.m_20067_());
        entity.m_20225_(true);
    }

    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributes, int amplifier) {
        super.m_6385_(entity, attributes, amplifier);
        this.startEffect(entity, entity.m_21124_(this));
    }

    @Override
    public void stopEffect(LivingEntity entity) {
        // A missing entry makes remove return null, which counts as false, so an entity with no
        // record ends with the flag off.
        entity.m_20225_(Boolean.TRUE.equals(wasSilent.remove(entity)));
    }

    @Override
    public boolean shouldUpdateClient() {
        return true;
    }

    @Override
    public boolean isBlockingRotation() {
        return false;
    }

    @Override
    public ResourceLocation getBodyTexture(int duration, int amplifier) {
        return AwakenResources.TOTAL_ISOLATION;
    }
}
