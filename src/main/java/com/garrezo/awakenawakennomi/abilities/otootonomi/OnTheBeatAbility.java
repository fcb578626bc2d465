/*
 * Keeps a combo of beats on which the holder landed a hit and turns it into flat bonus damage.
 * judge takes each hit with a Runnable that applies the bonus, raising the combo at most once per
 * beat and resetting it off the beat. The passive tick, running once per beat on the server,
 * resets a combo left idle too long. Every combo change is sent to the owning player, whose client
 * draws the gauge and count.
 */
package com.garrezo.awakenawakennomi.abilities.otootonomi;

import com.garrezo.awakenawakennomi.util.EffectsHelper;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.GaugeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.init.ModNetwork;
import xyz.pixelatedw.mineminenomi.init.ModResources;
import xyz.pixelatedw.mineminenomi.init.i18n.ModI18nAbilities;
import xyz.pixelatedw.mineminenomi.packets.server.ability.SUpdateAbilityNBTPacket;

/**
 * Passive beat combo for the Oto Oto no Mi. Hits landing on the beat raise the combo by one (up
 * to five), each step adding flat bonus damage; a hit off the beat, or several beats without an
 * on-beat hit, resets it. A gauge shows how close the current tick is to the beat.
 */
public class OnTheBeatAbility extends PassiveAbility {

	/**
	 * The flat damage each combo step adds.
	 */
	public static final float BONUS_PER_COMBO = 8.0F;

	/**
	 * The highest combo count.
	 */
	public static final int MAX_COMBO = 5;

	/**
	 * Beats that may pass without an on-beat hit before the combo resets.
	 */
	private static final int IDLE_BEATS = 4;

	public static final RegistryObject<AbilityCore<OnTheBeatAbility>> INSTANCE = AwakenRegistry.registerAbility("on_the_beat",
		"On the Beat", (id, name) -> {
			Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
				ImmutablePair.of("The user fights to a steady beat, hits that land on the beat deal bonus damage that goes up with every beat in a row.", null),
				ImmutablePair.of("A blow off the beat breaks the combo.", null));

			return new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, OnTheBeatAbility::new)
				.setUnlockCheck(OtoHelper::canUnlock)
				.addDescriptionLine(desc)
				.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, (entity, ability) -> new AbilityStat.Builder(
					ModI18nAbilities.DESCRIPTION_STAT_NAME_DAMAGE, BONUS_PER_COMBO, MAX_COMBO * BONUS_PER_COMBO)
					.withSign("+").withBuff(true).build().getStatDescription())
				.setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/oto/on_the_beat.png"))
				.build("awakenawakennomi");
		});

	private int combo = 0;
	/**
	 * Index of the beat that last raised the combo, from OtoHelper.nearestBeat; Long.MIN_VALUE
	 * means none has. It is not saved with the combo.
	 */
	private long lastBonusBeat = Long.MIN_VALUE;

	public OnTheBeatAbility(AbilityCore<OnTheBeatAbility> core) {
		super(core);

		this.addDuringPassiveEvent(this::onPassiveTick);

		// The gauge is built only on the client side, where it is drawn.
		if (super.isClientSide()) {
			GaugeComponent gaugeComponent = new GaugeComponent(this, (player, graphics, posX, posY, ability) -> renderGauge(player, graphics, posX, posY, (OnTheBeatAbility) ability));
			super.addComponents(gaugeComponent);
		}
	}

	private void onPassiveTick(LivingEntity entity) {
		// Only the server acts, and only when game time is a whole multiple of BEAT_TICKS, so once
		// per beat.
		if (entity.m_9236_().m_5776_() || (entity.m_9236_().m_46467_() % OtoHelper.BEAT_TICKS) != 0)
			return;

		if (entity instanceof Player player) {
			// The beat tick is played higher while a combo is running.
			player.m_6330_(AwakenSounds.ON_BEAT_TICK.get(), SoundSource.PLAYERS, 0.5F, this.combo > 0 ? 1.2F : 1.0F);
		}

		// A combo with no recorded beat resets at once; testing this first also keeps the
		// subtraction from running with Long.MIN_VALUE, which would overflow. Otherwise, with
		// lastBonusBeat 100, beat 104 keeps the combo and beat 105 (gap 5 > IDLE_BEATS) resets it.
		boolean noBeatYet = this.lastBonusBeat == Long.MIN_VALUE;
		if (this.combo > 0 && (noBeatYet || OtoHelper.nearestBeat(entity.m_9236_()) - this.lastBonusBeat > IDLE_BEATS)) {
			this.combo = 0;
			this.sync(entity);
		}
	}

	/**
	 * Judges a hit against the beat: off the beat it resets the combo, on a new beat it raises the
	 * combo and runs the bonus unless the target is invulnerable.
	 */
	public void judge(LivingEntity holder, LivingEntity target, Runnable applying) {
		if (!OtoHelper.isOnBeat(holder.m_9236_())) {
			if (this.combo > 0) {
				this.combo = 0;
				this.sync(holder);
			}
			return;
		}

		long beat = OtoHelper.nearestBeat(holder.m_9236_());
		// Beats round to the nearest index: ticks 39 and 41 both give 2 ((39+10)/20 and
		// (41+10)/20), so a second hit in the same window returns here with no bonus and no reset.
		if (beat == this.lastBonusBeat)
			return;
		this.lastBonusBeat = beat;

		// At MAX_COMBO a further beat keeps the count at 5 but still runs the bonus.
		this.combo = Math.min(MAX_COMBO, this.combo + 1);
		this.sync(holder);

		// The combo rises even when an invulnerable target means the bonus is skipped.
		if (!EffectsHelper.isInvulnerable(target))
			applying.run();

		// The particle count equals the new combo.
		if (holder.m_9236_() instanceof ServerLevel level) {
			level.m_8767_(ParticleTypes.f_123758_, target.m_20185_(), target.m_20188_() + 0.6D, target.m_20189_(), this.combo, 0.4D, 0.2D, 0.4D, 1.0D);
		}
	}

	public float getBonus() {
		// Combo 3 gives 3 × 8 = 24.
		return BONUS_PER_COMBO * this.combo;
	}

	public int getCombo() {
		return this.combo;
	}

	private void sync(LivingEntity entity) {
		if (entity instanceof Player player) {
			// Non-players have no client to update.
			ModNetwork.sendTo(new SUpdateAbilityNBTPacket(entity, this), player);
		}
	}

	@OnlyIn(Dist.CLIENT)
	private void renderGauge(Player player, GuiGraphics graphics, int posX, int posY, OnTheBeatAbility ability) {
		RenderSystem.enableBlend();
		Minecraft mc = Minecraft.m_91087_();
		RenderSystem.setShaderTexture(0, ModResources.WIDGETS);

		RendererHelper.drawIcon(this.getCore().getIcon(), graphics.m_280168_(), posX, posY - 38, 0.0f, 32.0f, 32.0f);

		int offset = OtoHelper.beatOffset(player.m_9236_());
		// closeness falls from 1 on the beat to 0 half a beat away: offset 5 gives 0.5 and a
		// 16-pixel bar, offset 10 gives 0 and the 2-pixel minimum. Offsets within BEAT_WINDOW get
		// the first colour.
		float closeness = 1.0F - offset / (OtoHelper.BEAT_TICKS / 2.0F);
		int width = Math.max(2, (int) (32.0F * closeness));
		int colour = offset <= OtoHelper.BEAT_WINDOW ? 0xFFFFDE11 : 0xFFF98D00;
		graphics.m_280509_(posX + 16 - width / 2, posY - 5, posX + 16 + width / 2, posY - 3, colour);

		String text = "x" + ability.getCombo();
		RendererHelper.drawStringWithBorder(mc.f_91062_, graphics, text, posX + 16 - mc.f_91062_.m_92895_(text) / 2, posY - 25, ability.getCombo() >= MAX_COMBO ? 0xFFFFDE11 : 0xFFFFFFFF);
		RenderSystem.disableBlend();
	}

	@Override
	public void saveAdditional(CompoundTag tag) {
		super.saveAdditional(tag);
		// Only the combo is stored; lastBonusBeat is not, so a combo restored into a fresh object
		// is cleared on the next beat tick.
		tag.m_128405_("Combo", this.combo);
	}

	@Override
	public void loadAdditional(CompoundTag tag) {
		super.loadAdditional(tag);
		this.combo = tag.m_128451_("Combo");
	}
}
