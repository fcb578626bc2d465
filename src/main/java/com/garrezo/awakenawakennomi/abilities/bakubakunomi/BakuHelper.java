package com.garrezo.awakenawakennomi.abilities.bakubakunomi;

import com.garrezo.awakenawakennomi.material.BakuMetalTiers;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TieredItem;

import xyz.pixelatedw.mineminenomi.init.ModFruits;

/**
 * Shared pieces for the Awakened Baku abilities: equipment scanning, the armor-stealing target
 * selection, and the shared unlock gate.
 */
public class BakuHelper {

    /** The four armor slots. */
    public static final EquipmentSlot[] ARMOR_SLOTS = {
            EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
    /** Max held Bakumetal pieces: 4 armor slots + 1 tool in the main hand (offhand stays free). */
    public static final int MAX_BAKUMETAL_PIECES = 5;

    /**
     * Static helpers only.
     */
    private BakuHelper() {
    }

    public static boolean canUnlock(LivingEntity entity) {
        return AwakenAbilityHelper.canUnlockAwakening(entity, ModFruits.BAKU_BAKU_NO_MI);
    }

    /**
     * True only for armor made of the Bakumetal material. Other items and empty stacks give false.
     */
    public static boolean isBakumetalArmor(ItemStack stack) {
        return stack.m_41720_() instanceof ArmorItem armor
                && armor.m_40401_() == BakuMetalTiers.ARMOR_MATERIAL;
    }

    public static boolean isBakumetalTool(ItemStack stack) {
        return stack.m_41720_() instanceof TieredItem tiered && tiered.m_43314_() == BakuMetalTiers.TOOL_TIER;
    }

    /**
     * Counts how many Bakumetal pieces the user is holding on their body: Bakumetal armor in any of
     * the four armor slots, plus a Bakumetal tool in the main hand (the offhand is never counted).
     */
    public static int countBakumetalPieces(LivingEntity entity) {
        int count = 0;
        for (EquipmentSlot slot : ARMOR_SLOTS) {
            if (isBakumetalArmor(entity.m_6844_(slot)))
                count++;
        }
        // Main hand only, so the total tops out at MAX_BAKUMETAL_PIECES.
        if (isBakumetalTool(entity.m_21205_()))
            count++;
        return count;
    }

    /**
     * Picks the best equipped armor slot on {@code target} to bite off: the highest-scoring piece
     * (defense, with toughness as a tie-breaker); on an exact tie the earlier slot wins. Returns
     * {@code null} if the target wears no armor at all.
     */
    public static EquipmentSlot findBestArmorSlot(LivingEntity target) {
        EquipmentSlot best = null;
        // Below any real score, so even a 0-defense armor piece is picked.
        float bestScore = -1F;
        for (EquipmentSlot slot : ARMOR_SLOTS) {
            if (target.m_6844_(slot).m_41720_() instanceof ArmorItem armor) {
                // Toughness weighs 1/100 of a defense point. Defense 6 with toughness 2 scores
                // 6.02 and beats defense 6 with toughness 0. Toughness of 100 or more would
                // outweigh a defense point.
                float score = armor.m_40404_() + armor.m_40405_() * 0.01F;
                // Strict > keeps the earlier slot on ties, in HEAD, CHEST, LEGS, FEET order.
                if (score > bestScore) {
                    bestScore = score;
                    best = slot;
                }
            }
        }
        return best;
    }
}
