/*
 * Models a lost arm. Three modifiers, all registered under the one public UUID string, multiply
 * swim speed, f_22283_ and mining speed by zero. Swings are reported as blocked and any
 * PunchAbility is disabled. DismemberLegEffect reads this same UUID string to clear leftover
 * modifiers when a leg effect ends.
 */
package com.garrezo.awakenawakennomi.effects.dismantle;

import com.garrezo.awakenawakennomi.abilities.barabaranomi.BaraAwakenHelper;

import java.util.function.Predicate;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.ForgeMod;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.PunchAbility;
import xyz.pixelatedw.mineminenomi.api.effects.IDisableAbilitiesEffect;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;

public class DismemberArmEffect extends DismemberEffect implements IDisableAbilitiesEffect {

    /**
     * Shared by all three modifiers here, and read by DismemberLegEffect to find modifiers to
     * strip when its effect is removed.
     */
    public static String UUID = "d9c8f1a2-4e5b-4890-bc73-126895a0d3f1";

    public DismemberArmEffect() {
        super(MobEffectCategory.HARMFUL, BaraAwakenHelper.COLOR.getRGB());
        this.m_19472_(ForgeMod.SWIM_SPEED.get(), UUID, -1, AttributeModifier.Operation.MULTIPLY_TOTAL);
        this.m_19472_(Attributes.f_22283_, UUID, -1, AttributeModifier.Operation.MULTIPLY_TOTAL);
        this.m_19472_(ModAttributes.MINING_SPEED.get(), UUID, -1, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

    public boolean isBlockingSwings() {
        return true;
    }

    public Predicate<IAbility> getDisabledAbilities() {
        // Matches by type, so subclasses of PunchAbility are disabled as well.
        return ability -> ability instanceof PunchAbility;
    }

}
