/*
 * Harmful Kilo-colored effect with two passive modifiers: -5000 jump height, and a 30% base cut on
 * one vanilla attribute. The hook below also replaces the middle component of the entity's motion
 * with -5.0 whenever its checks pass.
 */
package com.garrezo.awakenawakennomi.effects.kilo;

import com.garrezo.awakenawakennomi.abilities.kilokilonomi.KiloHelper;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;

public class HeavyWeightEffect extends KiloEffect {

    protected String UUID = "6f5e4d3c-2b1a-0d9c-8b7a-6e5f4d3c2b1a";

    public HeavyWeightEffect() {
        super(MobEffectCategory.HARMFUL, KiloHelper.KILO_COLOR.getRGB());
        this.m_19472_((Attribute) ModAttributes.JUMP_HEIGHT.get(), UUID, -5000.0, AttributeModifier.Operation.ADDITION);
        this.m_19472_(Attributes.f_22279_, UUID, -0.3, AttributeModifier.Operation.MULTIPLY_BASE);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // Returns without change when the flag on the entity's level is set, and for players whose
        // m_7500_ check is true.
        if (entity.m_9236_().f_46443_) {
            return;
        }
        if (entity instanceof Player && ((Player) entity).m_7500_()) {
            return;
        }
        // Acts only when m_20096_ is false and the f_82480_ part of m_20184_() is not positive, so
        // upward motion is left alone. The f_82479_ and f_82481_ parts are kept, and the middle
        // argument becomes -5.0.
        if (!entity.m_20096_() && !(entity.m_20184_().f_82480_ > 0)) {
            AbilityHelper.setDeltaMovement(entity, entity.m_20184_().f_82479_, -5.0, entity.m_20184_().f_82481_);
            entity.f_19864_ = true;
        }
    }
}
