package com.garrezo.awakenawakennomi.abilities.dorudorunomi;

import com.garrezo.awakenawakennomi.blocks.HardWaxBlock;
import com.garrezo.awakenawakennomi.blocks.SoftWaxBlock;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

import xyz.pixelatedw.mineminenomi.blocks.WaxBlock;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

public class DoruAwakenHelper {
	/**
	 * Same colour for both; alpha 50 of 255 for the sphere and 150 for the block overlay.
	 */
	public static final Color SPHERE_COLOR = new Color(255, 222, 156, 50);
	public static final Color BLOCK_OVERLAY_COLOR = new Color(255, 222, 156, 150);

	private DoruAwakenHelper() {

	}

	/** Whether the entity can unlock the Doru Doru no Mi awakening. */
	public static boolean canUnlock(LivingEntity entity) {
		return AwakenAbilityHelper.canUnlockAwakening(entity, ModFruits.DORU_DORU_NO_MI);
	}

	/** True for every wax block type: base mod wax plus our soft/hard variants. */
	public static boolean isWax(Block block) {
		// The base mod's wax is matched by class, so its subclasses count too.
		return block instanceof WaxBlock
				|| block instanceof SoftWaxBlock
				|| block instanceof HardWaxBlock;
	}

	/** True if the entity is standing on (the block under its feet) or inside wax. */
	public static boolean isOnWax(LivingEntity entity) {
		// The feet block covers standing inside wax; the block below covers standing on top of it.
		BlockPos feet = entity.m_20183_();
		return isWax(entity.m_9236_().m_8055_(feet).m_60734_())
				|| isWax(entity.m_9236_().m_8055_(feet.m_7495_()).m_60734_());
	}

	/**
	 * Every wax block within {@code radius} of {@code center} (horizontal), used
	 * by Wick to know what can be set alight. Scans a small vertical band so a
	 * target slightly above the floor still finds the wax under them.
	 */
	public static List<BlockPos> findWaxAround(Level level, BlockPos center, int radius) {
		List<BlockPos> wax = new ArrayList<>();
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		// Scans (2r+1)² columns times 4 heights. Radius 2 gives 25 × 4 = 100 checks. A negative
		// radius returns an empty list.
		for (int dx = -radius; dx <= radius; dx++) {
			for (int dz = -radius; dz <= radius; dz++) {
				// From two blocks below to one block above the centre.
				for (int dy = -2; dy <= 1; dy++) {
					pos.m_122178_(center.m_123341_() + dx, center.m_123342_() + dy, center.m_123343_() + dz);
					if (isWax(level.m_8055_(pos).m_60734_())) {
						// The cursor is reused, so each hit is stored as an immutable copy. Adding
						// pos itself would leave every entry at the last scanned position.
						wax.add(pos.m_7949_());
					}
				}
			}
		}
		return wax;
	}
}
