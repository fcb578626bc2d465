package com.garrezo.awakenawakennomi.effects.sui;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

import xyz.pixelatedw.mineminenomi.effects.BaseEffect;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;

/**
 * Drains the wearer's air supply every tick and, once it runs out, deals
 * drowning damage at a fixed interval. Also slows the wearer and prevents
 * jumping.
 */
public class GroundDrownEffect extends BaseEffect {

    /** Air removed per tick. */
    private static final int AIR_DRAIN = 7;
    public static final float DROWN_DAMAGE = 8.0F;
    private static final int DROWN_TICKS = 20;

    public GroundDrownEffect() {
        super(MobEffectCategory.HARMFUL, 0x0D65D2);

        // slower movement
        this.m_19472_(Attributes.f_22279_, "5b2e9c71-3d84-4f0a-a6b2-c18e7d4f9a35", -0.4, AttributeModifier.Operation.MULTIPLY_TOTAL);
        // no jumping
        this.m_19472_(ModAttributes.JUMP_HEIGHT.get(), "e04a7b26-91c3-4d5e-8f17-3b6c2a9d8e41", -256, AttributeModifier.Operation.ADDITION);
    }

    @Override
    public boolean shouldUpdateClient() {
        return true;
    }

    @Override
    public boolean isRemoveable() {
        return false;
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // The client does nothing here. Air, particles and damage are handled only on the server.
        if (entity.m_9236_().m_5776_())
            return;

        // Air never drops below -20. At 7 per tick, a full 300 reaches 0 after 43 ticks.
        int air = Math.max(-20, entity.m_20146_() - AIR_DRAIN);
        entity.m_20301_(air);
        // Particles appear only on every 10th tick.
        if (entity.m_9236_() instanceof ServerLevel sw && entity.f_19797_ % 10 == 0)
            sw.m_8767_(ParticleTypes.f_123795_, entity.m_20185_(), entity.m_20188_(), entity.m_20189_(), 3, 0.3, 0.2, 0.3, 0.02);

        // Damage lands only on ticks whose count is a multiple of 20, so the first hit can come up
        // to 19 ticks after air runs out. After that it deals 8 every 20 ticks.
        if (air <= 0 && entity.f_19797_ % DROWN_TICKS == 0)
        {
            // reset invulnerability frames so the damage always applies
            entity.f_19802_ = 0;
            entity.m_6469_(entity.m_269291_().m_269063_(), DROWN_DAMAGE);
        }
    }
}
