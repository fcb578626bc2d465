/*
 * Keeps a table from a source block to the block state it turns into, and applies that table to
 * the world one position at a time. The single shared instance fills the table with defaults when
 * it is constructed, and either register overload can add more entries later. Lookups match on the
 * block alone, so every state of a source block converts to the same stored state.
 */
package com.garrezo.awakenawakennomi.util;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import xyz.pixelatedw.mineminenomi.api.protection.BlockProtectionRule;

public class DroughtBlockMapper
{
	public static final DroughtBlockMapper INSTANCE = new DroughtBlockMapper();
	/**
	 * Keyed by Block, so a second register call for the same source replaces the earlier target.
	 */
	private final Map<Block, BlockState> conversions = new HashMap<>();

	private DroughtBlockMapper()
	{
		registerDefaults();
	}

	// Default mappings from a block to the block it dries into
	private void registerDefaults()
	{
		// These six sources share the target f_50546_, the next two share f_50036_, and all the
		// rest map to f_50016_.
		register(Blocks.f_50440_, Blocks.f_50546_);
		register(Blocks.f_50493_, Blocks.f_50546_);
		register(Blocks.f_50599_, Blocks.f_50546_);
		register(Blocks.f_50195_, Blocks.f_50546_);
		register(Blocks.f_50093_, Blocks.f_50546_);
		register(Blocks.f_152481_, Blocks.f_50546_);

		register(Blocks.f_50034_, Blocks.f_50036_);
		register(Blocks.f_50359_, Blocks.f_50016_);

		register(Blocks.f_50035_, Blocks.f_50036_);
		register(Blocks.f_50112_, Blocks.f_50016_);
		register(Blocks.f_50111_, Blocks.f_50016_);
		register(Blocks.f_50113_, Blocks.f_50016_);
		register(Blocks.f_50114_, Blocks.f_50016_);
		register(Blocks.f_50115_, Blocks.f_50016_);
		register(Blocks.f_50120_, Blocks.f_50016_);
		register(Blocks.f_50355_, Blocks.f_50016_);
		register(Blocks.f_50356_, Blocks.f_50016_);
		register(Blocks.f_50357_, Blocks.f_50016_);
		register(Blocks.f_50358_, Blocks.f_50016_);
		register(Blocks.f_50092_, Blocks.f_50016_);
		register(Blocks.f_50249_, Blocks.f_50016_);
		register(Blocks.f_50250_, Blocks.f_50016_);
		register(Blocks.f_50444_, Blocks.f_50016_);

		register(Blocks.f_50130_, Blocks.f_50016_);
		register(Blocks.f_50072_, Blocks.f_50016_);
		register(Blocks.f_50073_, Blocks.f_50016_);
		register(Blocks.f_50191_, Blocks.f_50016_);

		register(Blocks.f_50050_, Blocks.f_50016_);
		register(Blocks.f_50051_, Blocks.f_50016_);
		register(Blocks.f_50052_, Blocks.f_50016_);
		register(Blocks.f_50053_, Blocks.f_50016_);
		register(Blocks.f_50054_, Blocks.f_50016_);
		register(Blocks.f_50055_, Blocks.f_50016_);
		register(Blocks.f_49990_, Blocks.f_50016_);
	}

	/**
	 * Register a block mapping.
	 */
	public void register(Block from, Block to)
	{
		if (from == null || to == null)
			return;
		// Stores the state that m_49966_ gives for the target block; the BlockState overload maps
		// to one specific state instead.
		conversions.put(from, to.m_49966_());
	}

	public void register(Block from, BlockState toState)
	{
		if (from == null || toState == null)
			return;
		conversions.put(from, toState);
	}

	public Optional<BlockState> getConverted(BlockState original)
	{
		if (original == null)
			return Optional.empty();
		// The block from original.m_60734_() is the key, and a block with no entry gives an empty
		// Optional.
		return Optional.ofNullable(conversions.get(original.m_60734_()));
	}

	public BlockState convertOrSame(BlockState original)
	{
		// A null or unmapped state is returned exactly as it was passed in.
		return getConverted(original).orElse(original);
	}

	public boolean convertBlockAt(BlockPos pos, int flag, BlockProtectionRule protection, LivingEntity host)
	{
		// Returns false while the level's f_46443_ flag is set, before anything is read or
		// written.
		if (host.m_9236_().f_46443_)
			return false;

		BlockState current = host.m_9236_().m_8055_(pos);
		Optional<BlockState> converted = getConverted(current);

		// The conversion is checked before protection, so the rule is consulted only for blocks
		// that would change, and a banned block is left alone.
		if (converted.isEmpty())
			return false;
		if (protection.isBanned(current))
			return false;

		// The flag goes to the world write unchanged, and true is returned once the write has been
		// issued.
		host.m_9236_().m_7731_(pos, converted.get(), flag);
		return true;
	}
}
