/*
 * Models a lost leg. Modifiers under its own UUID string cut f_22279_ by 20%, zero swim speed and
 * jump height, and add 1 to step height, and GeppoAbility is disabled. On removal it also strips
 * modifiers filed under DismemberArmEffect's UUID from speed, jump height and step height. Swim
 * speed is stripped too, but only when the entity no longer has DISMEMBER_ARM, because the arm
 * effect files its own swim modifier under that UUID.
 */
package com.garrezo.awakenawakennomi.effects.dismantle;

import com.garrezo.awakenawakennomi.abilities.barabaranomi.BaraAwakenHelper;
import com.garrezo.awakenawakennomi.init.AwakenEffects;

import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.ForgeMod;

import xyz.pixelatedw.mineminenomi.abilities.rokushiki.GeppoAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.effects.IDisableAbilitiesEffect;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;

public class DismemberLegEffect extends DismemberEffect implements IDisableAbilitiesEffect {

    public static String UUID = "5b7e2c94-0f13-4d6a-9a28-e3c41b8f7d05";

    /** Same value as DismemberArmEffect's UUID; modifiers under it are cleared on removal. */
    private static final UUID LEGACY_UUID = java.util.UUID.fromString(DismemberArmEffect.UUID);

    public DismemberLegEffect() {
        super(MobEffectCategory.HARMFUL, BaraAwakenHelper.COLOR.getRGB());
        // With MULTIPLY_TOTAL, -0.2 scales the final value by 0.8, so 0.1 becomes 0.08.
        this.m_19472_(Attributes.f_22279_, UUID, -0.2f, AttributeModifier.Operation.MULTIPLY_TOTAL);
        this.m_19472_(ForgeMod.SWIM_SPEED.get(), UUID, -1, AttributeModifier.Operation.MULTIPLY_TOTAL);
        this.m_19472_(ModAttributes.JUMP_HEIGHT.get(), UUID, -1, AttributeModifier.Operation.MULTIPLY_TOTAL);
        // Adds 1 to whatever step height addition the entity already has.
        this.m_19472_(ForgeMod.STEP_HEIGHT_ADDITION.get(), UUID, 1, AttributeModifier.Operation.ADDITION);
    }

    @Override
    public void m_6386_(LivingEntity entity, AttributeMap attrs, int amplifier) {
        super.m_6386_(entity, attrs, amplifier);

        // Also strip modifiers left under the arm effect's UUID.
        removeLegacy(attrs, Attributes.f_22279_);
        // The arm effect registers no jump or step modifiers itself, so these two removals only
        // touch leftovers.
        removeLegacy(attrs, ModAttributes.JUMP_HEIGHT.get());
        removeLegacy(attrs, ForgeMod.STEP_HEIGHT_ADDITION.get());
        // The arm effect uses that UUID for swim speed too, so keep it while the arm is still dismembered.
        if (!entity.m_21023_(AwakenEffects.DISMEMBER_ARM.get()))
            removeLegacy(attrs, ForgeMod.SWIM_SPEED.get());
    }

    /**
     * Removes the legacy modifier only from attributes the entity actually has.
     */
    private static void removeLegacy(AttributeMap attrs, net.minecraft.world.entity.ai.attributes.Attribute attribute) {
        AttributeInstance instance = attrs.m_22146_(attribute);
        if (instance != null)
            instance.m_22120_(LEGACY_UUID);
    }

    @Override
    public Predicate<IAbility> getDisabledAbilities() {
        // Matches GeppoAbility and any subclass of it.
        return ability -> ability instanceof GeppoAbility;
    }
}
