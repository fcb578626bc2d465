/*
 * Passive that raises movement speed by 40% of its base value while the user stands on wax. The
 * constructor registers one attribute bonus with ConditionalStatPassiveAbility. The base class
 * reads getCurrentTier, which returns 1 on wax and 0 elsewhere. Soft and hard wax are recognised
 * by type, and the base mod's wax block by a registry lookup. That lookup runs once and is cached
 * in static fields shared by all instances. The same check also feeds the tooltip line that shows
 * the ground underfoot.
 */
package com.garrezo.awakenawakennomi.abilities.dorudorunomi;

import com.garrezo.akumalib.api.abilities.ConditionalStatPassiveAbility;
import com.garrezo.awakenawakennomi.blocks.HardWaxBlock;
import com.garrezo.awakenawakennomi.blocks.SoftWaxBlock;
import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * <b>Wax Master</b> (Dorudoru no Mi) — Passive. Standing on any wax block
 * (soft, hard or the base mod's wax) makes the user faster.
 */
public class WaxMasterAbility extends ConditionalStatPassiveAbility {
	private static final Component[] DESCRIPTION = AbilityHelper.registerDescriptionText(
			"awakenawakennomi", "wax_master",
			new Pair[]{ImmutablePair.of("The user is not slowed or trapped by soft wax blocks.", null),
					ImmutablePair.of("Standing on any wax makes the user faster.", null)});

	/**
	 * A constant UUID lets the same modifier be recognised each time the tier changes, instead of
	 * a new one being stacked.
	 */
	private static final UUID WAX_SPEED_UUID = UUID.fromString("c2f4a1b3-7e5d-4c8a-b9f2-1d3e6a7c8b4f");
	/**
	 * With MULTIPLY_BASE the attribute gains 0.40 × its base value, for example +0.04 on a base
	 * speed of 0.1. The 40.0F in the tooltip must be kept in step with this by hand.
	 */
	private static final double WAX_SPEED_BONUS = 0.40;

	/** Lazily-resolved reference to the base mod's wax block. */
	private static final ResourceLocation WAX_BLOCK_RL = new ResourceLocation("mineminenomi", "wax_block");
	/**
	 * The separate resolved flag means a lookup that returned null is not repeated. Every later
	 * call then relies on the soft and hard wax types alone.
	 */
	private static Block vanillaWaxBlock = null;
	private static boolean vanillaWaxResolved = false;

	public static final RegistryObject<AbilityCore<WaxMasterAbility>> INSTANCE = AwakenRegistry.registerAbility(
			"wax_master", "Wax Master",
			(core, name) -> new AbilityCore.Builder<>(core, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, WaxMasterAbility::new)
					.addDescriptionLine(DESCRIPTION)
					.setUnlockCheck(DoruAwakenHelper::canUnlock)
					.setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/doru/wax_master.png"))
					.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
							(e, a) -> new AbilityStat.Builder(
									AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_MOVEMENT_SPEED, 40.0F)
									.withSign("+").withBuff(true).build().getStatDescription(0),
							WaxMasterAbility::describeCurrentGround)
					.build("awakenawakennomi"));

	/** Shows whether the user is currently standing on wax. */
	private static Component describeCurrentGround(LivingEntity entity, IAbility ability) {
		// The tooltip can be built with no entity. Returning null then supplies no ground line.
		if (entity == null) {
			return null;
		}
		boolean onWax = isStandingOnWax(entity);
		return describeState(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_GROUND_UNDERFOOT, onWax ? "wax" : "none",
				onWax ? ChatFormatting.WHITE : ChatFormatting.GRAY);
	}

	public WaxMasterAbility(AbilityCore<WaxMasterAbility> core) {
		super(core);
		this.addStatBonus(StatBonus.of(Attributes.f_22279_, WAX_SPEED_UUID, "Wax Master Speed", WAX_SPEED_BONUS, AttributeModifier.Operation.MULTIPLY_BASE));
	}

	@Override
	protected int getCurrentTier(LivingEntity entity) {
		// Faster while standing on any wax.
		return isStandingOnWax(entity) ? 1 : 0;
	}

	/**
	 * Checks the feet block and the one below it, so the user counts both when standing on a wax
	 * block and when standing inside a thin wax layer.
	 */
	private static boolean isStandingOnWax(LivingEntity entity) {
		BlockPos feet = entity.m_20183_();
		return isWaxBlock(entity, feet) || isWaxBlock(entity, feet.m_7495_());
	}

	private static boolean isWaxBlock(LivingEntity entity, BlockPos pos) {
		Block block = entity.m_9236_().m_8055_(pos).m_60734_();
		if (block instanceof SoftWaxBlock || block instanceof HardWaxBlock) return true;
		// The registry lookup only happens once a block has failed the soft and hard wax type
		// checks. It runs a single time for the whole game session.
		if (!vanillaWaxResolved) {
			vanillaWaxBlock = ForgeRegistries.BLOCKS.getValue(WAX_BLOCK_RL);
			vanillaWaxResolved = true;
		}
		// If the base mod's wax block was not found, only soft and hard wax count.
		return vanillaWaxBlock != null && block == vanillaWaxBlock;
	}
}
