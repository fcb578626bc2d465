package com.garrezo.awakenawakennomi.init;

import net.minecraft.util.text.TranslationTextComponent;

import xyz.pixelatedw.mineminenomi.wypi.WyRegistry;

public class AwakenI18n
{
	public static final String ABILITY_MESSAGE_NEED_SUKE_INVISIBLE =
			WyRegistry.registerName("ability.message.need_suke_invisible", "You can only use this ability while invisible.");
	
	public static final TranslationTextComponent ABILITY_DESCRIPTION_STAT_NAME_EXPLOSION =
			new TranslationTextComponent(WyRegistry.registerName("ability.awakenawakennomi.stat.name.explosion", "Explosion"));
	public static final TranslationTextComponent ABILITY_DESCRIPTION_STAT_NAME_SIZE =
			new TranslationTextComponent(WyRegistry.registerName("ability.awakenawakennomi.stat.name.size", "Size"));
	public static final TranslationTextComponent ABILITY_DESCRIPTION_STAT_NAME_POWER =
			new TranslationTextComponent(WyRegistry.registerName("ability.awakenawakennomi.stat.name.power", "Power"));
	
}
