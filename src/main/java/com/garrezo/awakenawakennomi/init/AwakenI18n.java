/*
 * Registers translation keys with English default text through AwakenRegistry.registerName and
 * keeps the results as constants, so the keys are registered as soon as this class is initialised.
 */
package com.garrezo.awakenawakennomi.init;

import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.network.chat.Component;

import xyz.pixelatedw.mineminenomi.init.ModRegistry;

public class AwakenI18n
{
	public static final String ABILITY_MESSAGE_NEED_SUKE_INVISIBLE =
			AwakenRegistry.registerName(ModRegistry.I18nCategory.ABILITY, "ability.message.need_suke_invisible", "You can only use this ability while invisible.");
	
	/**
	 * Each of the three stat names wraps the key returned by registerName in a Component through
	 * Component.m_237115_, while the message above stays a plain key string.
	 */
	public static final Component ABILITY_DESCRIPTION_STAT_NAME_EXPLOSION =
			Component.m_237115_(AwakenRegistry.registerName(ModRegistry.I18nCategory.ABILITY, "ability.awakenawakennomi.stat.name.explosion", "Explosion"));
	public static final Component ABILITY_DESCRIPTION_STAT_NAME_SIZE =
			Component.m_237115_(AwakenRegistry.registerName(ModRegistry.I18nCategory.ABILITY, "ability.awakenawakennomi.stat.name.size", "Size"));
	public static final Component ABILITY_DESCRIPTION_STAT_NAME_POWER =
			Component.m_237115_(AwakenRegistry.registerName(ModRegistry.I18nCategory.ABILITY, "ability.awakenawakennomi.stat.name.power", "Power"));
	
}
