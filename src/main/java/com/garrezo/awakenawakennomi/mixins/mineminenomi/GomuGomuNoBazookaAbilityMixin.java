/*
 * Adds Gear Fifth behaviour to the bazooka ability. A can-use check, added when each instance is
 * built, switches the alt mode between NO_GEAR and GEAR_5 to match GomuAwakenHelper.isInGearFifth.
 * When the mode changes to GEAR_5, a hook renames the ability and rewrites its cooldown and charge
 * time. While in GEAR_5, projectile creation returns a DawnCymbalProjectile in place of the stock
 * one. A redirect on the core's build call adds the Dawn Cymbal lines to the advanced description.
 */
package com.garrezo.awakenawakennomi.mixins.mineminenomi;

import com.garrezo.awakenawakennomi.abilities.gomugomunomi.GearFifthAbility;
import com.garrezo.awakenawakennomi.abilities.gomugomunomi.GomuAwakenHelper;
import com.garrezo.awakenawakennomi.entities.projectiles.gomu.DawnCymbalProjectile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import xyz.pixelatedw.mineminenomi.abilities.gomu.GomuGomuNoBazookaAbility;
import xyz.pixelatedw.mineminenomi.abilities.gomu.GomuHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.api.helpers.MentionHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.i18n.ModI18nAbilities;

@Mixin(value = GomuGomuNoBazookaAbility.class, remap = false)
public abstract class GomuGomuNoBazookaAbilityMixin extends Ability
{
	/**
	 * These shadows are the target's own fields, so values written below change that bazooka
	 * instance directly and stay set after the hook returns.
	 */
	@Shadow private float cooldown;
	@Shadow private int chargeTime;
	@Shadow private float projectileSpeed;
	@Shadow private float projectileSpread;
	@Shadow @Final private AltModeComponent<GomuHelper.Gears> altModeComponent;
	@Shadow @Final private ChargeComponent chargeComponent;

	@Shadow public abstract void switchNoGear(LivingEntity entity);
	@Shadow public abstract void switchFifthGear(LivingEntity entity);

	/**
	 * Exists only so the class compiles against Ability's constructor; the raw cast lets the
	 * wildcard core pass to the super call.
	 */
	private GomuGomuNoBazookaAbilityMixin(AbilityCore<?> core)
	{
		super((AbilityCore) core);
	}

	/**
	 * Injecting at RETURN registers the check once per instance, after the target's constructor
	 * has set up altModeComponent and chargeComponent.
	 */
	@Inject(method = "<init>", at = @At("RETURN"))
	private void awaken$followGearFifth(AbilityCore<GomuGomuNoBazookaAbility> core, CallbackInfo ci)
	{
		// Keep the gear mode in step with whether Gear Fifth is active
		this.addCanUseCheck((entity, instance) ->
		{
			// Nothing changes while m_5776_ is true or while a charge is in progress, so the gear
			// cannot flip between the start of a charge and its release.
			if (!entity.m_9236_().m_5776_() && !this.chargeComponent.isCharging())
			{
				boolean inForm = GomuAwakenHelper.isInGearFifth(entity);
				GomuHelper.Gears mode = (GomuHelper.Gears) (Object) this.altModeComponent.getCurrentMode();
				// Only NO_GEAR and GEAR_5 are switched; any other gear is left alone. For example,
				// in the form with the mode already GEAR_5, neither branch runs.
				if (inForm && mode == GomuHelper.Gears.NO_GEAR)
				{
					this.switchFifthGear(entity);
				}
				else if (!inForm && mode == GomuHelper.Gears.GEAR_5)
				{
					this.switchNoGear(entity);
				}
			}
			// The check always succeeds, so it never blocks use and is kept only for its switching
			// side effect.
			return Result.success();
		});
	}

	/**
	 * At RETURN the target's own handling of the new mode has already run, so these values
	 * overwrite whatever it set for GEAR_5.
	 */
	@Inject(method = "altModeChangeEvent", at = @At("RETURN"))
	private void awaken$dawnCymbalMode(LivingEntity entity, IAbility ability, GomuHelper.Gears newValue, CallbackInfoReturnable<Boolean> ci)
	{
		GomuHelper.Gears mode = (GomuHelper.Gears) newValue;
		if (mode != GomuHelper.Gears.GEAR_5)
		{
			return;
		}

		this.setDisplayName(GomuAwakenHelper.DAWN_CYMBAL_NAME);
		this.setDisplayIcon(GomuAwakenHelper.DAWN_CYMBAL_ICON);
		// 320 and 20 match the cooldown and charge tooltips added in the builder redirect, so the
		// description agrees with behaviour.
		this.cooldown = 320.0F;
		this.chargeTime = 20;
	}

	/**
	 * Cancelling at HEAD skips the original body entirely in GEAR_5; other modes fall through
	 * unchanged.
	 */
	@Inject(method = "createProjectile", at = @At("HEAD"), cancellable = true)
	private void awaken$dawnCymbalHand(LivingEntity entity, CallbackInfoReturnable<NuProjectileEntity> ci)
	{
		if (this.altModeComponent.getCurrentMode() != GomuHelper.Gears.GEAR_5)
		{
			return;
		}

		this.projectileSpeed = 3.0F;
		this.projectileSpread = 1.75F;
		ci.setReturnValue(new DawnCymbalProjectile(entity.m_9236_(), entity, this));
	}

	@Redirect(method = "lambda$static$0", at = @At(value = "INVOKE", target = "Lxyz/pixelatedw/mineminenomi/api/abilities/AbilityCore$Builder;build(Ljava/lang/String;)Lxyz/pixelatedw/mineminenomi/api/abilities/AbilityCore;"))
	private static AbilityCore awaken$dawnCymbalLines(AbilityCore.Builder builder, String modId)
	{
		AbilityDescriptionLine.IDescriptionLine form = (entity, instance) -> MentionHelper.mentionText(GomuAwakenHelper.DAWN_CYMBAL_NAME);
		AbilityDescriptionLine.IDescriptionLine dep = (entity, instance) -> Component.m_237110_(ModI18nAbilities.DEPENDENCY_SINGLE_ACTIVE, new Object[]{MentionHelper.tryMention(GearFifthAbility.INSTANCE)});
		AbilityDescriptionLine.IDescriptionLine rubber = (entity, instance) -> GomuAwakenHelper.DAWN_CYMBAL_EFFECT_LINE;
		// The added lines appear in this order: blank, Dawn Cymbal name, Gear Fifth dependency,
		// effect line, blank, then cooldown 320 and charge 20. The core is still built with the
		// original modId.
		return builder
			.addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[]{
				AbilityDescriptionLine.NEW_LINE,
				form,
				dep,
				rubber,
				AbilityDescriptionLine.NEW_LINE,
				CooldownComponent.getTooltip(320.0F),
				ChargeComponent.getTooltip(20.0F)
			})
			.build(modId);
	}
}
