/*
 * Registers a candy-beam ability and supplies the three hooks a TransmutationAbility subclass
 * fills in: the projectile to fire, the shoot sound and the arm pose. The registry lambda builds
 * the ability core with a two-line description, a 400-tick cooldown tooltip, the scaled projectile
 * tooltips, the Pero unlock check and an icon. The core's factory is this class's constructor, so
 * each ability instance is created through it.
 */
package com.garrezo.awakenawakennomi.abilities.peroperonomi;

import com.garrezo.awakenawakennomi.api.abilities.TransmutationAbility;
import com.garrezo.akumalib.init.AkumaAnimations;
import com.garrezo.awakenawakennomi.entities.projectiles.pero.CandyTransmutationProjectile;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class CandyTransmutationAbility extends TransmutationAbility {

	/**
	 * Description lines are registered under the mod id and this ability's id before the builder
	 * uses them.
	 */
	public static final RegistryObject<AbilityCore<CandyTransmutationAbility>> INSTANCE =
			AwakenRegistry.registerAbility("candy_transmutation", "Candy Transmutation",
					(id, name) -> {
						Component[] desc = AbilityHelper.registerDescriptionText(
								"awakenawakennomi", id,
								new Pair[]{(Pair) ImmutablePair.of(
										"Shoots a candy beam at the target.", null),
								(Pair) ImmutablePair.of(
										"Targets hit are turned into candy", null)});
						return new AbilityCore.Builder<>(id, name,
								AbilityCategory.DEVIL_FRUITS, CandyTransmutationAbility::new)
										.addDescriptionLine(desc)
										.addAdvancedDescriptionLine(
												AbilityDescriptionLine.NEW_LINE,
												CooldownComponent.getTooltip(400.0F))
										.addAdvancedDescriptionLine(AwakenAbilityHelper.getProjectileTooltipsScaled())
										.setUnlockCheck(PeroHelper::canUnlock)
										.setIcon(new ResourceLocation("awakenawakennomi",
												"textures/abilities/pero/candy_transmutation.png"))
										.build("awakenawakennomi");
					});

	/**
	 * All firing behaviour comes from the parent; nothing is added here.
	 */
	public CandyTransmutationAbility(AbilityCore<CandyTransmutationAbility> core) {
		super(core);
	}

	@Override
	protected NuProjectileEntity createProjectile(LivingEntity entity) {
		// Each call builds a fresh projectile in the shooter's current level, passing the shooter
		// and this ability instance along.
		return new CandyTransmutationProjectile(entity.m_9236_(), entity, this);
	}

	@Override
	protected SoundEvent getShootSound() {
		// The sound is looked up from its registry object at call time, so registration must have
		// finished first.
		return AwakenSounds.RAYBEAM.get();
	}

	@Override
	protected AnimationId<?> getShootAnimation() {
		return AkumaAnimations.RIGHT_ARM_FORWARD;
	}

}
