/*
 * Harmful overlay effect in the anesthesia color. It scales three vanilla attributes down through
 * MULTIPLY_TOTAL, one by 40% and two by 25%, each under its own UUID string, and gives the same
 * color for the body overlay.
 */
package com.garrezo.awakenawakennomi.effects.ope;

import com.garrezo.akumalib.api.effects.OverlayEffect;
import com.garrezo.awakenawakennomi.abilities.opeopenomi.OpeHelper;

import java.awt.Color;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.jetbrains.annotations.Nullable;

public class AnesthesiaEffect extends OverlayEffect {
	public AnesthesiaEffect() {
		super(MobEffectCategory.HARMFUL, OpeHelper.ANESTHESIA_COLOR.getRGB(), false);
		this.m_19472_(Attributes.f_22283_,
				"1f7c9a26-3b48-4d1e-9c05-7a2e6b8d4f31",
				-0.4f, AttributeModifier.Operation.MULTIPLY_TOTAL);
		this.m_19472_(Attributes.f_22281_,
				"2c8de1b4-6f39-4a27-b5e0-9d1c3f7a8e42",
				-0.25, AttributeModifier.Operation.MULTIPLY_TOTAL);
		this.m_19472_(Attributes.f_22279_,
				"3d9ef2c5-7a4b-4e38-a6f1-0e2d4b8c9f53",
				-0.25, AttributeModifier.Operation.MULTIPLY_TOTAL);
	}
	@Override
	public @Nullable Color getBodyOverlayColor(int duration, int amplifier) {
		return OpeHelper.ANESTHESIA_COLOR;
	}
}
