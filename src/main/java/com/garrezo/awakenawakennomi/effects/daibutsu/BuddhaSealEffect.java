/*
 * Pins its victim in place. The constructor registers four modifiers under fixed UUIDs: three
 * multiply f_22279_, swim speed and jump height by zero, and one adds 1.0 to f_22278_. m_6742_
 * clears horizontal motion and caps vertical motion at zero, so the victim can fall but not rise.
 * On a ServerLevel, whenever the entity's f_19797_ is a multiple of RING_INTERVAL, it also draws a
 * gold dust ring through spawnSealRing. The overlay and the dust share AwakenDaibutsuHelper.GOLD.
 */
package com.garrezo.awakenawakennomi.effects.daibutsu;

import com.garrezo.akumalib.api.effects.OverlayEffect;
import com.garrezo.awakenawakennomi.abilities.hitohitonomi.daibutsu.AwakenDaibutsuHelper;

import java.awt.Color;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;

import org.joml.Vector3f;

import xyz.pixelatedw.mineminenomi.init.ModAttributes;

/**
 * Buddha's seal: stops walking, swimming and jumping, grants full knockback resistance and keeps
 * the victim from rising.
 */
public class BuddhaSealEffect extends OverlayEffect {

    private static final float OVERLAY_ALPHA = 0.6F;
    /**
     * Tested against the entity's f_19797_, so rings appear when it reads 0, 10, 20 and so on.
     */
    private static final int RING_INTERVAL = 10;
    /**
     * Gold converted from 0-255 channels to the 0-1 floats DustParticleOptions takes, at particle
     * scale 1.4.
     */
    private static final DustParticleOptions SEAL_DUST = new DustParticleOptions(new Vector3f(
            AwakenDaibutsuHelper.GOLD.getRed() / 255F,
            AwakenDaibutsuHelper.GOLD.getGreen() / 255F,
            AwakenDaibutsuHelper.GOLD.getBlue() / 255F), 1.4F);

    public BuddhaSealEffect() {
        super(MobEffectCategory.HARMFUL, AwakenDaibutsuHelper.GOLD.getRGB(), false);
        this.m_19472_(Attributes.f_22279_, "4f7c2a1e-9b3d-4e8a-a6c5-2d1f0e9b8c71", -1.0D, AttributeModifier.Operation.MULTIPLY_TOTAL);
        this.m_19472_(ForgeMod.SWIM_SPEED.get(), "8a1d6e3f-2c4b-4a7e-b9d0-5e6f7a8b9c02", -1.0D, AttributeModifier.Operation.MULTIPLY_TOTAL);
        this.m_19472_(ModAttributes.JUMP_HEIGHT.get(), "c3e5f7a9-1b2d-4c6e-8f0a-3b5d7f9e1a23", -1.0D, AttributeModifier.Operation.MULTIPLY_TOTAL);
        this.m_19472_(Attributes.f_22278_, "e9b1c3d5-7f2a-4e6b-9c8d-0a2b4c6d8e34", 1.0D, AttributeModifier.Operation.ADDITION);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        Vec3 motion = entity.m_20184_();
        // Math.min keeps downward motion such as falling but turns any upward motion, for example
        // 0.42, into 0.
        entity.m_20334_(0.0D, Math.min(motion.f_82480_, 0.0D), 0.0D);

        if (entity.m_9236_() instanceof ServerLevel level && entity.f_19797_ % RING_INTERVAL == 0) {
            spawnSealRing(level, entity);
        }
    }

    /** Slowly rotating ring of gold dust around the victim's feet. */
    private static void spawnSealRing(ServerLevel level, LivingEntity entity) {
        // Radius grows with the entity's m_20205_ value: 0.6 gives 0.6 * 0.9 + 0.6 = 1.14.
        double r = entity.m_20205_() * 0.9D + 0.6D;
        int points = 12;
        for (int i = 0; i < points; i++) {
            // Twelve points 30 degrees apart, with the whole ring offset by 0.05 radians per
            // f_19797_ step; since rings come every 10 steps, each new ring sits 0.5 radians
            // further round.
            double angle = (2.0D * Math.PI * i / points) + entity.f_19797_ * 0.05D;
            // One particle per point with zero spread and speed, placed 0.1 above the entity's y.
            level.m_8767_(SEAL_DUST,
                    entity.m_20185_() + Math.cos(angle) * r,
                    entity.m_20186_() + 0.1D,
                    entity.m_20189_() + Math.sin(angle) * r,
                    1, 0.0D, 0.0D, 0.0D, 0.0D);
        }
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }

    @Override
    public Color getBodyOverlayColor(int duration, int amplifier) {
        // Same gold as the dust, with alpha OVERLAY_ALPHA; a new Color is built on each call.
        return new Color(AwakenDaibutsuHelper.GOLD.getRed() / 255F,
                AwakenDaibutsuHelper.GOLD.getGreen() / 255F,
                AwakenDaibutsuHelper.GOLD.getBlue() / 255F, OVERLAY_ALPHA);
    }
}
