/*
 * Adds Gear Fifth behaviour to the gatling repeater ability. A can-use check added at construction
 * keeps the alt mode in step with GomuAwakenHelper.isInGearFifth, switching only between NO_GEAR
 * and GEAR_5. Entering GEAR_5 renames the ability and resets its cooldown, trigger count and
 * interval. While in GEAR_5, each projectile comes from a DawnPistolProjectile set up as a gatling
 * fist. A redirect on the core's build call adds the Dawn Gatling description lines.
 */
package com.garrezo.awakenawakennomi.mixins.mineminenomi;

import com.garrezo.awakenawakennomi.abilities.gomugomunomi.GearFifthAbility;
import com.garrezo.awakenawakennomi.abilities.gomugomunomi.GomuAwakenHelper;
import com.garrezo.awakenawakennomi.entities.projectiles.gomu.DawnPistolProjectile;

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

import xyz.pixelatedw.mineminenomi.abilities.gomu.GomuGomuNoGatlingAbility;
import xyz.pixelatedw.mineminenomi.abilities.gomu.GomuHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.RepeaterAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.entities.NuHorizontalLightningEntity;
import xyz.pixelatedw.mineminenomi.api.helpers.MentionHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.i18n.ModI18nAbilities;

@Mixin(value = GomuGomuNoGatlingAbility.class, remap = false)
public abstract class GomuGomuNoGatlingAbilityMixin extends RepeaterAbility
{
	/**
	 * These shadowed target fields are overwritten in place by the hooks below; this mixin never
	 * restores them itself.
	 */
	@Shadow private float projectileSpeed;
	@Shadow private int projectileSpread;
	@Shadow private float cooldown;
	@Shadow private int triggers;
	@Shadow private int interval;
	@Shadow @Final private AltModeComponent<GomuHelper.Gears> altModeComponent;

	@Shadow public abstract void switchNoGear(LivingEntity entity);
	@Shadow public abstract void switchFifthGear(LivingEntity entity);

	private GomuGomuNoGatlingAbilityMixin(AbilityCore<? extends RepeaterAbility> core)
	{
		super((AbilityCore) core);
	}

	/**
	 * Running after the target's constructor means altModeComponent already exists when the check
	 * later reads it.
	 */
	@Inject(method = "<init>", at = @At("RETURN"))
	private void awaken$followGearFifth(AbilityCore<GomuGomuNoGatlingAbility> core, CallbackInfo ci)
	{
		// Keep the gear mode in step with whether Gear Fifth is active
		this.addCanUseCheck((entity, instance) ->
		{
			// The switch is skipped while m_5776_ is true and while the repeater is continuous, so
			// the gear does not change partway through a volley.
			if (!entity.m_9236_().m_5776_() && !this.isContinuous())
			{
				boolean inForm = GomuAwakenHelper.isInGearFifth(entity);
				GomuHelper.Gears mode = (GomuHelper.Gears) (Object) this.altModeComponent.getCurrentMode();
				if (inForm && mode == GomuHelper.Gears.NO_GEAR)
				{
					this.switchFifthGear(entity);
				}
				else if (!inForm && mode == GomuHelper.Gears.GEAR_5)
				{
					this.switchNoGear(entity);
				}
			}
			// The check always returns success; it is used for its side effect and never stops the
			// ability.
			return Result.success();
		});
	}

	/**
	 * This hook runs after the target's own mode-change logic, so its cooldown, triggers and
	 * interval win for GEAR_5.
	 */
	@Inject(method = "altModeChangeEvent", at = @At("RETURN"))
	private void awaken$dawnGatlingMode(LivingEntity entity, IAbility ability, GomuHelper.Gears newValue, CallbackInfoReturnable<Boolean> ci)
	{
		GomuHelper.Gears mode = (GomuHelper.Gears) newValue;
		if (mode != GomuHelper.Gears.GEAR_5)
		{
			return;
		}

		this.setDisplayName(GomuAwakenHelper.DAWN_GATLING_NAME);
		this.setDisplayIcon(GomuAwakenHelper.DAWN_GATLING_ICON);
		this.cooldown = 400.0F;
		this.triggers = 12;
		this.interval = 3;
	}

	/**
	 * The full descriptor pins the injection to the overload that takes a LivingEntity and returns
	 * NuHorizontalLightningEntity.
	 */
	@Inject(method = "getProjectileFactory(Lnet/minecraft/world/entity/LivingEntity;)Lxyz/pixelatedw/mineminenomi/api/entities/NuHorizontalLightningEntity;", at = @At("HEAD"), cancellable = true)
	private void awaken$dawnGatlingFist(LivingEntity entity, CallbackInfoReturnable<NuHorizontalLightningEntity> ci)
	{
		if (this.altModeComponent.getCurrentMode() != GomuHelper.Gears.GEAR_5)
		{
			return;
		}

		// Set on every GEAR_5 call: speed 2.2 and spread 6. Both stay at these values afterwards.
		this.projectileSpeed = 2.2F;
		this.projectileSpread = 6;
		// The original factory body is cancelled; the caller gets the gatling-fist form of the
		// Dawn Pistol projectile.
		ci.setReturnValue(new DawnPistolProjectile(entity.m_9236_(), entity, this).asGatlingFist());
	}

	@Redirect(method = "lambda$static$0", at = @At(value = "INVOKE", target = "Lxyz/pixelatedw/mineminenomi/api/abilities/AbilityCore$Builder;build(Ljava/lang/String;)Lxyz/pixelatedw/mineminenomi/api/abilities/AbilityCore;"))
	private static AbilityCore awaken$dawnGatlingLines(AbilityCore.Builder builder, String modId)
	{
		AbilityDescriptionLine.IDescriptionLine form = (entity, instance) -> MentionHelper.mentionText(GomuAwakenHelper.DAWN_GATLING_NAME);
		AbilityDescriptionLine.IDescriptionLine dep = (entity, instance) -> Component.m_237110_(ModI18nAbilities.DEPENDENCY_SINGLE_ACTIVE, new Object[]{MentionHelper.tryMention(GearFifthAbility.INSTANCE)});
		// Only a 400 cooldown tooltip is listed, matching the value set on entering GEAR_5.
		return builder
			.addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[]{
				AbilityDescriptionLine.NEW_LINE,
				form,
				dep,
				AbilityDescriptionLine.NEW_LINE,
				CooldownComponent.getTooltip(400.0F)
			})
			.build(modId);
	}
}
