/*
 * A beneficial effect that triples the REGEN_RATE attribute, colored with
 * AwakenAxolotlHelper.COLOR.
 */
package com.garrezo.awakenawakennomi.effects;

import com.garrezo.awakenawakennomi.abilities.sarasaranomi.axolotl.AwakenAxolotlHelper;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

import xyz.pixelatedw.mineminenomi.effects.BaseEffect;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;

public class CellularOverloadEffect extends BaseEffect {

    private static final String REGEN_UUID = "d4e5f6a7-b8c9-0a1b-2c3d-4e5f6a7b8c9d";

    public CellularOverloadEffect() {
        super(MobEffectCategory.BENEFICIAL, AwakenAxolotlHelper.COLOR.getRGB());
        // MULTIPLY_TOTAL with 2.0 multiplies the total by one plus two, so a rate of 1.0 becomes
        // 3.0.
        this.m_19472_(ModAttributes.REGEN_RATE.get(), REGEN_UUID, 2.0d, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }
}
