/*
 * Banks a heat value from 0 to 100 on the server while the entity stands on heat-giving ground,
 * and lets it drain otherwise. It gives the base passive class a current tier taken from that heat
 * and a maximum of four tiers, alongside its armor, toughness and speed bonuses. Each passive tick
 * updates heat from the ground tier that MaguAwakenHelper reports and sends the ability's NBT to
 * the owning player in batches. Other code can burn heat through drain, which syncs at once. The
 * client shows the value in a gauge and a tooltip line, and heat is saved and loaded under the
 * "Heat" tag.
 */
package com.garrezo.awakenawakennomi.abilities.magumagunomi;

import com.garrezo.akumalib.api.abilities.ConditionalStatPassiveAbility;
import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;
import com.mojang.blaze3d.systems.RenderSystem;

import java.text.DecimalFormat;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.GaugeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;
import xyz.pixelatedw.mineminenomi.init.ModNetwork;
import xyz.pixelatedw.mineminenomi.init.ModResources;
import xyz.pixelatedw.mineminenomi.packets.server.ability.SUpdateAbilityNBTPacket;

// Netsuryo: standing on magma or in lava banks heat; the heat tier scales the armor, toughness and speed bonuses.
public class NetsuryoAbility extends ConditionalStatPassiveAbility {
	/**
	 * Upper clamp for heat; the gauge text and tooltip hard-code the same 100 in their "/100"
	 * suffix.
	 */
	public static final float MAX_HEAT = 100F;

	/**
	 * Reported to the base class as the maximum tier; the tooltip colours also expect tiers 1
	 * through 4.
	 */
	public static final int TIERS = 4;

	/**
	 * Gain per tick is this times the ground tier, so ground tier 2 gives 0.5 per tick and fills
	 * an empty gauge in 200 ticks.
	 */
	private static final float HEAT_PER_TICK = 0.25F;
	/**
	 * Loss per tick off heat-giving ground, so a full gauge empties in 1000 ticks.
	 */
	private static final float DECAY_PER_TICK = 0.1F;
	/**
	 * Number of heat-changing ticks between routine sync packets.
	 */
	private static final int SYNC_INTERVAL = 20;

	/**
	 * Fixed ids give each modifier the same identity every time the ability is built.
	 */
	private static final UUID NETSURYO_ARMOR_UUID = UUID.fromString("f31b7a06-5c94-42de-8b17-0a6d2e9418c3");
	private static final UUID NETSURYO_TOUGHNESS_UUID = UUID.fromString("4ad0c852-91e7-4b36-a5f8-72c31e604db9");
	private static final UUID NETSURYO_SPEED_UUID = UUID.fromString("8e5f24b1-0d73-49ca-9106-b3ea7c58f2d0");

	/**
	 * Full bonuses; the tooltip stat ranges run from a quarter of each up to the full value, e.g.
	 * armor 2 to 8 and speed 5 to 20 percent.
	 */
	private static final double ARMOR_BONUS = 8D;
	private static final double TOUGHNESS_BONUS = 6D;
	private static final double SPEED_BONUS = 0.2D;

	/**
	 * Heat is shown with one decimal place, e.g. 42 becomes "42.0".
	 */
	private static final DecimalFormat FORMAT = new DecimalFormat("#0.0");

	private static final Component[] DESCRIPTION = AbilityHelper.registerDescriptionText("awakenawakennomi", "netsuryo",
			new Pair[] {
					ImmutablePair.of("The user stores heat while standing on magma, and twice as fast while standing in lava", null),
					ImmutablePair.of("Stored heat turns into armor, the fuller the gauge the tougher the user gets.", null),
					ImmutablePair.of("Heat slowly drains away from lava and Kagutsuchi burns it with every punch.", null) });

	public static final RegistryObject<AbilityCore<NetsuryoAbility>> INSTANCE = AwakenRegistry.registerAbility("netsuryo",
			"Netsuryo",
			(id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, NetsuryoAbility::new)
					.addDescriptionLine(DESCRIPTION)
					.setUnlockCheck(MaguAwakenHelper::canUnlock)
					.setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/magu/netsuryo.png"))
					.addAdvancedDescriptionLine(
							AbilityDescriptionLine.NEW_LINE,
							(e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_ARMOR, 2F, 8F)
									.withSign("+").withBuff(true).build().getStatDescription(1),
							(e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_TOUGHNESS, 1.5F, 6F)
									.withSign("+").withBuff(true).build().getStatDescription(1),
							(e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_MOVEMENT_SPEED, 5F, 20F)
									.withSign("+").withBuff(true).build().getStatDescription(0),
							NetsuryoAbility::describeCurrentHeat)
					.build("awakenawakennomi"));

	/**
	 * Server-side value, kept within 0..MAX_HEAT by the tick and drain updates.
	 */
	private float heat = 0F;
	/**
	 * Counts only ticks in which heat actually changed since the last sync.
	 */
	private int sinceSync = 0;

	public NetsuryoAbility(AbilityCore<NetsuryoAbility> core) {
		super(core);
		super.addStatBonus(StatBonus.of(Attributes.f_22284_, NETSURYO_ARMOR_UUID, "Netsuryo Crust", ARMOR_BONUS, AttributeModifier.Operation.ADDITION));
		super.addStatBonus(StatBonus.of(ModAttributes.TOUGHNESS, NETSURYO_TOUGHNESS_UUID, "Netsuryo Toughness", TOUGHNESS_BONUS, AttributeModifier.Operation.ADDITION));
		// Armor and toughness add flat points, while speed uses MULTIPLY_BASE, so 0.2 means 20
		// percent of the base value.
		super.addStatBonus(StatBonus.of(Attributes.f_22279_, NETSURYO_SPEED_UUID, "Netsuryo Heat", SPEED_BONUS, AttributeModifier.Operation.MULTIPLY_BASE));

		super.addDuringPassiveEvent(this::onPassiveTick);

		// The gauge is built only on the client, which matches the client-only renderGauge.
		if (super.isClientSide()) {
			GaugeComponent gaugeComponent = new GaugeComponent(this, (e, guiGraphics, posX, posY, a) -> this.renderGauge(e, guiGraphics, posX, posY, (NetsuryoAbility) a));
			super.addComponents(gaugeComponent);
		}
	}


	@Override
	protected int getMaxTier() {
		return TIERS;
	}

	@Override
	protected int getCurrentTier(LivingEntity entity) {
		return MaguAwakenHelper.heatTier(this.heat);
	}

	private void onPassiveTick(LivingEntity entity) {
		// Heat changes only on the server; the client learns the value through the NBT packets.
		if (entity.m_9236_().m_5776_()) return;

		int ground = MaguAwakenHelper.getHeatTier(entity);
		float before = this.heat;
		// A positive ground tier adds 0.25 per tier, otherwise heat decays by 0.1, and the sum is
		// clamped to 0..100; e.g. 99.9 on ground tier 1 becomes 100, not 100.15.
		this.heat = Mth.m_14036_(this.heat + (ground > 0 ? HEAT_PER_TICK * ground : -DECAY_PER_TICK), 0F, MAX_HEAT);
		// An unchanged value, such as an empty gauge off hot ground or a full gauge on it, sends
		// nothing and does not advance the sync counter.
		if (this.heat == before) return;

		// Reaching either end syncs at once so the client sees exactly empty or full; after that,
		// the early return above stops repeat packets.
		boolean atEnd = this.heat <= 0F || this.heat >= MAX_HEAT;
		if (atEnd || ++this.sinceSync >= SYNC_INTERVAL) {
			this.sinceSync = 0;
			this.sync(entity);
		}
	}

	// ---- heat gauge ---------------------------------------------------------

	public float getHeat() {
		return this.heat;
	}

	public float getHeatRatio() {
		return this.heat / MAX_HEAT;
	}

	// Burns banked heat off and syncs the new value to the client.
	public void drain(LivingEntity entity, float amount) {
		// Nothing happens for a non-positive amount or an empty gauge, so no packet is sent.
		if (amount <= 0F || this.heat <= 0F) return;
		this.heat = Mth.m_14036_(this.heat - amount, 0F, MAX_HEAT);
		// Restarts the routine interval because a fresh sync goes out right here.
		this.sinceSync = 0;
		this.sync(entity);
	}

	private void sync(LivingEntity entity) {
		// Only players receive the packet; other entities keep their heat on the server alone.
		if (entity instanceof Player player)
			ModNetwork.sendTo(new SUpdateAbilityNBTPacket(entity, this), player);
	}

	// ---- presentation -------------------------------------------------------

	private static Component describeCurrentHeat(LivingEntity entity, IAbility ability) {
		// Returns null when given any other ability.
		if (!(ability instanceof NetsuryoAbility heat)) return null;
		int tier = MaguAwakenHelper.heatTier(heat.getHeat());
		// Tier 0, or any value outside 1 to 4, falls back to grey.
		ChatFormatting color = switch (tier) {
			case 1 -> ChatFormatting.DARK_GRAY;
			case 2 -> ChatFormatting.DARK_RED;
			case 3 -> ChatFormatting.RED;
			case 4 -> ChatFormatting.GOLD;
			default -> ChatFormatting.GRAY;
		};
		return describeState(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_BANKED_HEAT,
				FORMAT.format(heat.getHeat()) + "/100", color);
	}

	@OnlyIn(Dist.CLIENT)
	private void renderGauge(Player player, GuiGraphics guiGraphics, int posX, int posY, NetsuryoAbility netsuryo) {
		RenderSystem.enableBlend();
		Minecraft mc = Minecraft.m_91087_();
		RenderSystem.setShaderTexture(0, ModResources.WIDGETS);
		// The icon is drawn 32 by 32, 38 pixels above the given position.
		RendererHelper.drawIcon(this.getCore().getIcon(), guiGraphics.m_280168_(), posX, posY - 38, 0F, 32F, 32F);
		String heatText = FORMAT.format(netsuryo.getHeat()) + "/100";
		// Centres the text over the 32-pixel icon by starting at posX + 16 minus half the string
		// width.
		RendererHelper.drawStringWithBorder(mc.f_91062_, guiGraphics, heatText, posX + 16 - mc.f_91062_.m_92895_(heatText) / 2, posY - 25,
				MaguAwakenHelper.tierColour(MaguAwakenHelper.heatTier(netsuryo.getHeat())).getRGB());
		RenderSystem.disableBlend();
	}


	@Override
	public void saveAdditional(CompoundTag tag) {
		super.saveAdditional(tag);
		// Stored next to the base class data so banked heat survives a save and reload.
		tag.m_128350_("Heat", this.heat);
	}

	@Override
	public void loadAdditional(CompoundTag tag) {
		super.loadAdditional(tag);
		// A tag without "Heat" reads as 0, which leaves the gauge empty.
		this.heat = tag.m_128457_("Heat");
	}
}
