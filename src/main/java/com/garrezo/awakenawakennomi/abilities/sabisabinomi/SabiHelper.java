package com.garrezo.awakenawakennomi.abilities.sabisabinomi;

import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import java.awt.Color;

import javax.annotation.Nullable;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import xyz.pixelatedw.mineminenomi.api.helpers.ItemsHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.init.ModFruits;
import xyz.pixelatedw.mineminenomi.init.ModTags;

public class SabiHelper {

    /**
     * The fourth argument is alpha, so 80 out of 255 gives a mostly see-through rust tint.
     */
    public static final Color SABI_COLOR = new Color(158, 65, 49, 80);

    /**
     * Only these four slots are checked by the armor helpers below, so held items are never
     * counted or corroded.
     */
    private static final EquipmentSlot[] ARMOR_SLOTS
            = { EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET };

    /** True if the entity may awaken the Sabi Sabi no Mi. */
    public static boolean canUnlock(LivingEntity entity) {
        return AwakenAbilityHelper.canUnlockAwakening(entity, ModFruits.SABI_SABI_NO_MI);
    }

    /**
     * The Rust effect's amplifier (at least 1 while the effect is active), or 0
     * when the entity is clean.
     */
    public static int getRustLevel(LivingEntity entity) {
        MobEffectInstance rust = entity.m_21124_(AwakenEffects.RUST.get());
        // Clamped to at least 1 so an amplifier of 0 still reads as rusted; 0 is returned only
        // when the effect is absent.
        return rust == null ? 0 : Math.max(1, rust.m_19564_());
    }

    /** Number of worn armor pieces that can currently rust. */
    public static int countRustyArmor(LivingEntity entity) {
        int count = 0;
        for (EquipmentSlot slot : ARMOR_SLOTS) {
            if (isRusty(entity, entity.m_6844_(slot)))
                count++;
        }
        return count;
    }

    /**
     * Wears down every rustable, damageable armor piece by {@code fraction} of
     * its max durability (at least 1 point).
     */
    public static void corrodeArmor(LivingEntity entity, float fraction) {
        for (EquipmentSlot slot : ARMOR_SLOTS) {
            ItemStack stack = entity.m_6844_(slot);
            // Stacks that cannot take damage are skipped because they have no durability to wear
            // down.
            if (!isRusty(entity, stack) || !stack.m_41763_())
                continue;
            // Example: max durability 250 and fraction 0.1 give 25 points. A fraction of 0.001
            // truncates to 0 and is raised to 1, so every corroding call costs at least one point.
            stack.m_41622_(Math.max(1, (int) (stack.m_41776_() * fraction)), entity, e -> e.m_21166_(slot));
        }
    }

    /**
     * Only non-empty stacks tagged rusty that the entity isn't immune for can
     * corrode.
     */
    private static boolean isRusty(LivingEntity entity, ItemStack stack) {
        return !stack.m_41619_()
                && stack.m_204117_(ModTags.Items.RUSTY)
                && !ItemsHelper.isImmuneToRust(entity, stack);
    }

    /**
     * The entity's Oxidized Plate passive, or null when it has no ability data.
     */
    @Nullable
    public static OxidizedPlateAbility getOxidizedPlate(LivingEntity entity) {
        // Entities without ability data get null here instead of an exception.
        IAbilityData props = AbilityCapability.get(entity).orElse(null);
        if (props == null)
            return null;
        return (OxidizedPlateAbility) props.getPassiveAbility(OxidizedPlateAbility.INSTANCE.get());
    }

}
