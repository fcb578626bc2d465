/*
 * Runs a two-stage cycle: a use starts a fixed charge, and a completed charge opens a timed
 * continuous coating. The main-hand item at the moment of completion fixes isArmMode. In weapon
 * mode the held stack's NBT gets WEAPON_TAG; OpeHelper.getCoatedBlowDamage reads it for bonus
 * damage, and every tick checks that the held stack still carries it. Every stop, whether by
 * reuse, by a weapon switch or otherwise, goes through stopContinuityEvent. That event strips the
 * mark from the whole inventory of a player and starts the full cooldown. Only isArmMode is
 * written to NBT.
 */
package com.garrezo.awakenawakennomi.abilities.opeopenomi;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.awt.Color;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.SkinOverlayComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Interval;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

/**
 * K-Room coats either the user's arm (empty main hand) or the held weapon in
 * a tiny Room.
 *
 * <p>Using the ability starts a short charge; once it completes the coating
 * stays up for its duration. Using it again ends the coating early. In weapon
 * mode the coating also ends as soon as the held item is no longer the marked
 * weapon. An aborted charge gets a short cooldown.
 */
public class KRoomAbility extends Ability {

	/**
	 * The boolean NBT key is set on the coated stack itself, so the mark travels with the item
	 * until stripWeaponTags removes it.
	 */
	public static final String WEAPON_TAG = "kRoomWeaponActive";

	/**
	 * All timings are in ticks. At 20 ticks per second the charge is 1 s, the coating 60 s, the
	 * cooldown 20 s and the aborted-charge cooldown 3 s.
	 */
	private static final int CHARGE_TIME = 20;
	private static final int DURATION = 1_200;
	private static final int COOLDOWN = 400;
	private static final int ABORTED_COOLDOWN = 60;
	private static final Component ARM_MODE_NAME = Component.m_237115_(AwakenRegistry.registerAbilityName("k_room.arm_mode",
			"Arm Mode"));
	private static final Component WEAPON_MODE_NAME = Component.m_237115_(AwakenRegistry.registerAbilityName("k_room.weapon_mode",
			"Weapon Mode"));
	/**
	 * A translucent cyan energy layer over the arm, with alpha 50 of 255, shown only in arm mode.
	 */
	private static final AbilityOverlay ARM_OVERLAY = new AbilityOverlay.Builder()
			.setOverlayPart(AbilityOverlay.OverlayPart.ARM)
			.setColor(new Color(0, 255, 255, 50))
			.setRenderType(AbilityOverlay.RenderType.ENERGY)
			.build();

	public static final RegistryObject<AbilityCore<KRoomAbility>> INSTANCE = AwakenRegistry.registerAbility("k_room",
			"K-Room",
			(id, name) -> {
				Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
						ImmutablePair.of("Coats the arm in a tiny Room. When awakened Anesthesia works through this coating.", null),
						ImmutablePair.of("Coats the held weapon in a tiny Room. When awakened Anesthesia works through this coating.", null));

				// Two tooltip blocks share identical timing lines and differ only in their heading
				// and in which description entry they use.
				return new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, KRoomAbility::new)
						.setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/ope/k_room.png"))
						.setUnlockCheck(OpeHelper::canUnlock)
						.addAdvancedDescriptionLine(
								(entity, ability) -> ARM_MODE_NAME.m_6881_().m_6270_(Style.f_131099_.m_131140_(ChatFormatting.AQUA)),
								(entity, ability) -> desc[0],
								ChargeComponent.getTooltip(CHARGE_TIME),
								ContinuousComponent.getTooltip(DURATION),
								CooldownComponent.getTooltip(COOLDOWN)
						)
						.addAdvancedDescriptionLine(
								AbilityDescriptionLine.NEW_LINE,
								(entity, ability) -> WEAPON_MODE_NAME.m_6881_().m_6270_(Style.f_131099_.m_131140_(ChatFormatting.AQUA)),
								(entity, ability) -> desc[1],
								ChargeComponent.getTooltip(CHARGE_TIME),
								ContinuousComponent.getTooltip(DURATION),
								CooldownComponent.getTooltip(COOLDOWN)
						)
						.build("awakenawakennomi");
			});

	/**
	 * Cleanup and the cooldown sit in the end event because stops begin from several places:
	 * onUseEvent, onTickEvent and the component itself.
	 */
	private final ContinuousComponent continuousComponent = (ContinuousComponent) new ContinuousComponent(this, true)
			.addStartEvent(100, this::startContinuityEvent)
			.addTickEvent(100, this::onTickEvent)
			.addEndEvent(100, this::stopContinuityEvent);

	private final ChargeComponent chargeComponent = (ChargeComponent) new ChargeComponent(this)
			.addStartEvent(this::startChargeEvent)
			.addTickEvent(this::chargeTickEvent)
			.addEndEvent(this::stopChargeEvent);

	/**
	 * Restarted at each new charge, so the first charge sound keeps the same cadence however the
	 * previous charge ended.
	 */
	private final Interval chargeSoundInterval = new Interval(20);

	private final SkinOverlayComponent skinOverlayComponent = new SkinOverlayComponent(this, ARM_OVERLAY);

	private final AnimationComponent animationComponent = new AnimationComponent(this);

	private boolean isArmMode = false;

	/**
	 * Holds the same empty constant that clearWeaponTags resets it to.
	 */
	private ItemStack taggedWeapon = ItemStack.f_41583_;

	private int chargeTicks = 0;

	/**
	 * Wraps the charge component; stopChargeEvent asks it whether the charge ran to completion or
	 * was aborted.
	 */
	private final ChargeGuard chargeGuard = new ChargeGuard(this.chargeComponent);


	public KRoomAbility(AbilityCore<KRoomAbility> core) {
		super(core);
		// cooldownComponent, used later, is inherited from Ability rather than added here.
		this.addComponents(this.continuousComponent, this.chargeComponent, this.skinOverlayComponent, this.animationComponent);
		this.addUseEvent(this::onUseEvent);
	}

	private void onUseEvent(LivingEntity entity, IAbility ability) {
		// Reuse while the coating is up ends it early. That still runs stopContinuityEvent and so
		// starts the full cooldown, not the aborted one.
		if (this.continuousComponent.isContinuous()) {
			this.continuousComponent.stopContinuity(entity);
			return;
		}

		// A use during a charge is ignored, so a charge can never restart partway through.
		if (this.chargeComponent.isCharging())
			return;

		this.chargeSoundInterval.restartIntervalToZero();
		this.chargeTicks = 0;
		this.chargeComponent.startCharging(entity, CHARGE_TIME);
	}

	private void startChargeEvent(LivingEntity entity, IAbility ability) {
		// The animation follows the hand when the charge starts, while the mode is decided when it
		// ends. Swapping items mid-charge can therefore pair a weapon animation with arm mode, or
		// an arm animation with weapon mode.
		if (entity.m_21205_().m_41619_())
			this.animationComponent.start(entity, ModAnimations.LOWERING_RIGHT_ARM, CHARGE_TIME);
		else
			this.animationComponent.start(entity, ModAnimations.POINT_WEAPON, CHARGE_TIME);
	}

	private void chargeTickEvent(LivingEntity entity, IAbility ability) {
		this.chargeTicks++;
		if (this.chargeSoundInterval.canTick()) {
			entity.m_9236_().m_5594_(null, entity.m_20183_(), AwakenSounds.K_ROOM_CHARGE.get(),
					SoundSource.PLAYERS, 2.2F, 0.85F);
		}
	}

	private void stopChargeEvent(LivingEntity entity, IAbility ability) {
		this.animationComponent.stop(entity);

		// The result is read before chargeTicks is reset and before any branching.
		boolean completed = this.chargeGuard.completed();

		this.chargeTicks = 0;

		// An aborted charge opens no coating and gets only the short cooldown.
		if (!completed) {
			this.cooldownComponent.startCooldown(entity, ABORTED_COOLDOWN);
			return;
		}

		// The mode is decided by what is in the main hand when the charge completes
		this.isArmMode = entity.m_21205_().m_41619_();

		entity.m_9236_().m_5594_(null, entity.m_20183_(), AwakenSounds.K_ROOM_COAT.get(),
				SoundSource.PLAYERS, 2.0F, 0.85F);

		// Starting continuity runs startContinuityEvent, which reads isArmMode, so the mode must
		// be set above before this call.
		this.continuousComponent.startContinuity(entity, DURATION);
	}

	private void startContinuityEvent(LivingEntity entity, IAbility ability) {
		if (this.isArmMode) {
			this.skinOverlayComponent.showAll(entity);
			return;
		}

		// In weapon mode the arm overlay stays hidden, even when the overlay was shown earlier.
		this.skinOverlayComponent.hideAll(entity);
		this.taggedWeapon = entity.m_21205_();

		// The reference is kept so clearWeaponTags has something to reset, but removal of the mark
		// scans the inventory rather than relying on this reference.
		this.taggedWeapon.m_41784_().m_128379_(WEAPON_TAG, true);
	}

	private void onTickEvent(LivingEntity entity, IAbility ability) {
		// The overlay is reapplied every tick so it stays in step with the mode.
		if (this.isArmMode) {
			skinOverlayComponent.showAll(entity);
		} else {
			this.skinOverlayComponent.hideAll(entity);

			ItemStack currentItem = entity.m_21205_();

			// For example, scrolling to an empty slot or to an untagged sword finds no mark and
			// ends the coating on that tick. Any other stack that still carries the mark keeps it
			// going.
			boolean weaponSwitched = !currentItem.m_41782_() || !currentItem.m_41783_().m_128471_(WEAPON_TAG);
			if (weaponSwitched) {
				this.continuousComponent.stopContinuity(entity);
			}
		}
	}

	private void stopContinuityEvent(LivingEntity entity, IAbility ability) {
		entity.m_9236_().m_5594_(null, entity.m_20183_(), AwakenSounds.K_ROOM_CLOSE.get(),
				SoundSource.PLAYERS, 1.6F, 0.8F);

		this.skinOverlayComponent.hideAll(entity);
		// The mark is cleared before the cooldown starts, on every stop path.
		this.clearWeaponTags(entity);

		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}

	private void clearWeaponTags(LivingEntity entity) {
		this.taggedWeapon = ItemStack.f_41583_;

		// For a user that is not a player, only the stored reference is dropped; the mark stays on
		// the stack.
		if (entity instanceof Player)
			stripWeaponTags((Player) entity);
	}

	/**
	 * Strips K-Room's weapon mark from every stack in the player's inventory,
	 * removing the stack's tag entirely if nothing else is left in it.
	 */
	public static void stripWeaponTags(Player player) {
		// Every slot is checked, not only the main hand, so a coated weapon moved elsewhere in the
		// inventory is also cleaned.
		for (int slot = 0; slot < player.m_150109_().m_6643_(); slot++) {
			ItemStack stack = player.m_150109_().m_8020_(slot);
			if (!stack.m_41782_() || !stack.m_41783_().m_128441_(WEAPON_TAG))
				continue;

			stack.m_41783_().m_128473_(WEAPON_TAG);
			if (stack.m_41783_().m_128456_())
				stack.m_41751_(null);
		}
	}

	/**
	 * Read by OpeHelper.getCoatedBlowDamage, where arm mode always earns the arm bonus.
	 */
	public boolean isArmMode() {
		return this.isArmMode;
	}

	@Override
	public void saveAdditional(CompoundTag nbt) {
		// The tagged weapon and the charge progress are not saved; only the mode survives a save
		// and load.
		nbt.m_128379_("isArmMode", this.isArmMode);
	}

	@Override
	public void loadAdditional(CompoundTag nbt) {
		this.isArmMode = nbt.m_128471_("isArmMode");
	}

}
