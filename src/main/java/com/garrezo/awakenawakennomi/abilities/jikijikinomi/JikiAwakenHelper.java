package com.garrezo.awakenawakennomi.abilities.jikijikinomi;

import com.garrezo.awakenawakennomi.init.AwakenBlocks;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.init.ModFruits;
import xyz.pixelatedw.mineminenomi.init.ModTags;

/**
 * Static helpers shared by the awakening of Jiki Jiki no Mi.
 */
public class JikiAwakenHelper {
    /**
     * Unlock gating for the Jiki Jiki no Mi awakening, delegated to the
     * shared awakening check in AwakenAbilityHelper.
     */
    public static boolean canUnlock(LivingEntity user) {
        return AwakenAbilityHelper.canUnlockAwakening(user, ModFruits.JIKI_JIKI_NO_MI);
    }

    /** True if the entity has Jiki Jiki no Mi. */
    public static boolean isMagnetUser(Entity entity) {
        // Any non-living entity gives false.
        return entity instanceof LivingEntity living && DevilFruitCapability.hasDevilFruit(living, ModFruits.JIKI_JIKI_NO_MI);
    }

    /** True if the block is a Scrap Field block. */
    public static boolean isScrapBlock(BlockState state) {
        // Compares only the block, so every state of Scrap Field counts.
        return state.m_60734_() == AwakenBlocks.SCRAP_FIELD.get();
    }

    public static final float SCRAP_IRON_VALUE = 3.0f;

    /** Number of worn metal pieces at which the metal load is full. */
    public static final int METAL_LOAD_CAP = 4;

    /** True if the block at the entity's feet or the one below is Scrap Field. */
    public static boolean isOnScrapField(LivingEntity entity) {
        Level level = entity.m_9236_();
        BlockPos feet = entity.m_20183_();
        // Checks the feet block and the one below it, so standing on top of Scrap Field counts as
        // well as standing inside it.
        return isScrapBlock(level.m_8055_(feet)) || isScrapBlock(level.m_8055_(feet.m_7495_()));
    }

    /** Number of magnetic (iron) pieces of armor worn: 0..4 (helmet, chest, legs, boots). */
    public static int getWornMetalPieces(LivingEntity entity) {
        int pieces = 0;
        // Walks every equipment slot but counts only armor slots. Held items never count, so the
        // result is 0..4.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (slot.m_20743_() != EquipmentSlot.Type.ARMOR) {
                continue;
            }
            ItemStack stack = entity.m_6844_(slot);
            if (!stack.m_41619_() && stack.m_204117_(ModTags.Items.MAGNETIC)) {
                pieces++;
            }
        }
        return pieces;
    }

    /** The entity's equipped Assign World ability, or null if it is not active (continuous). */
    public static AssignWorldAbility getActiveField(LivingEntity entity) {
        IAbilityData props = AbilityCapability.get(entity).orElse(null);
        // Without the ability capability there is no field. Callers must handle null.
        if (props == null) {
            return null;
        }
        AssignWorldAbility field = props.getEquippedAbility(AssignWorldAbility.INSTANCE.get());
        // An equipped field that is not running also returns null.
        return (field != null && field.isContinuous()) ? field : null;
    }

    /** 0..1 load from the number of worn metal pieces. */
    public static float metalLoad(int pieces) {
        // Float division is needed because integer 3 / 4 would give 0. Examples: 1 piece gives
        // 0.25, 2 give 0.5, and 4 or more give 1.0.
        return Math.min(1.0f, pieces / (float) METAL_LOAD_CAP);
    }

    /** 0..1 load from the metal armor the entity wears. */
    public static float getMetalLoad(LivingEntity entity) {
        return JikiAwakenHelper.metalLoad(JikiAwakenHelper.getWornMetalPieces(entity));
    }
}
