/*
 * Defines a harmful status effect that cuts an entity's maximum health by a fixed fraction through
 * an attribute modifier. After that modifier is applied, it lowers current health to the new cap.
 * The effect asks for client updates and cannot be removed.
 */
package com.garrezo.awakenawakennomi.effects.yomi;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

import xyz.pixelatedw.mineminenomi.effects.BaseEffect;

// mineminenomi APIs

public class SoulSeveredEffect extends BaseEffect {
	public static final double MAX_HEALTH_CUT = 0.30;

	public SoulSeveredEffect() {
		super(MobEffectCategory.HARMFUL, 0x55944D);
		// MULTIPLY_TOTAL with -0.30 scales the final value by 0.70, so 20 maximum health becomes
		// 14.
		this.m_19472_(Attributes.f_22276_, "8d2f6a13-5c47-4e9b-a1d8-3f7b0c29e615", -MAX_HEALTH_CUT,
				AttributeModifier.Operation.MULTIPLY_TOTAL);
	}

	@Override
	public void m_6385_(LivingEntity entity, AttributeMap map, int amplifier) {
		super.m_6385_(entity, map, amplifier);

		// This runs after super, so the reduced maximum is already in place: 20 health against a
		// cap of 14 is set to 14.
		if (entity.m_21223_() > entity.m_21233_()) {
			entity.m_21153_(entity.m_21233_());
		}
	}

	public boolean shouldUpdateClient() {
		return true;
	}

	@Override
	public boolean isRemoveable() {
		return false;
	}
}
