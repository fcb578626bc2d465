/*
 * Harmful Mini-colored shrink effect that passes SCALE and UUID to ShrinkEffect. Through
 * MULTIPLY_TOTAL with SCALE it halves entity reach, block reach, mining speed and one vanilla
 * attribute, and SPEED_REDUCE cuts a fifth vanilla attribute by about 20%. All five modifiers
 * share one static UUID string.
 */
package com.garrezo.awakenawakennomi.effects.size;

import com.garrezo.awakenawakennomi.abilities.minimininomi.MiniHelper;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.ForgeMod;

import xyz.pixelatedw.mineminenomi.init.ModAttributes;

public class GulliversShrinkEffect extends ShrinkEffect {

    public static final double SCALE = -0.5;
    /**
     * -0.2f widened to double is about -0.2000000030, so the factor applied is just under 0.8.
     */
    public static final double SPEED_REDUCE = -0.2f;
    /**
     * Static so it can be passed to the super constructor, which runs before any instance field
     * initializer.
     */
    public static final String UUID = "3f6b7a2e-1b6e-4b1d-9c6f-6d2e1a4c8f55";

    public GulliversShrinkEffect() {
        super(MobEffectCategory.HARMFUL, MiniHelper.MINI_COLOR.getRGB(), SCALE, UUID);

        // SCALE of -0.5 with MULTIPLY_TOTAL multiplies the final value by 0.5, so a reach of 3.0
        // becomes 1.5.
        this.m_19472_(
                (Attribute) ForgeMod.ENTITY_REACH.get(),
                UUID,
                SCALE,
                AttributeModifier.Operation.MULTIPLY_TOTAL
        );

        this.m_19472_(
                (Attribute) ForgeMod.BLOCK_REACH.get(),
                UUID,
                SCALE,
                AttributeModifier.Operation.MULTIPLY_TOTAL
        );

        this.m_19472_(
                (Attribute) ModAttributes.MINING_SPEED.get(),
                UUID,
                SCALE,
                AttributeModifier.Operation.MULTIPLY_TOTAL
        );

        this.m_19472_(
                Attributes.f_22281_,
                UUID,
                SCALE,
                AttributeModifier.Operation.MULTIPLY_TOTAL
        );

        this.m_19472_(
                Attributes.f_22279_,
                UUID,
                SPEED_REDUCE,
                AttributeModifier.Operation.MULTIPLY_TOTAL
        );
    }
}
