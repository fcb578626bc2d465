/*
 * Adds Gear Fifth behaviour to the pistol ability. At the start of each use, the alt mode is
 * synced with GomuAwakenHelper.isInGearFifth. Entering GEAR_5 renames the ability and sets a 120
 * cooldown. In GEAR_5, projectile creation returns a hand-anchored DawnPistolProjectile that
 * follows its owner. When the tooltip is on the GEAR_5 page, that page is rebuilt with Dawn Pistol
 * details.
 */
package com.garrezo.awakenawakennomi.mixins.mineminenomi;

import com.garrezo.awakenawakennomi.abilities.gomugomunomi.GearFifthAbility;
import com.garrezo.awakenawakennomi.abilities.gomugomunomi.GomuAwakenHelper;
import com.garrezo.awakenawakennomi.entities.projectiles.gomu.DawnPistolProjectile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import xyz.pixelatedw.mineminenomi.abilities.gomu.GomuGomuNoPistolAbility;
import xyz.pixelatedw.mineminenomi.abilities.gomu.GomuHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.tooltips.CooldownComponentTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.components.tooltips.ProjectileComponentTooltip;
import xyz.pixelatedw.mineminenomi.api.entities.NuHorizontalLightningEntity;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.MentionHelper;
import xyz.pixelatedw.mineminenomi.init.i18n.ModI18nAbilities;

@Mixin(value = GomuGomuNoPistolAbility.class, remap = false)
public abstract class GomuGomuNoPistolAbilityMixin extends Ability
{
	@Shadow private float speed;
	@Shadow private float cooldown;
	@Shadow @Final private AltModeComponent<GomuHelper.Gears> altModeComponent;

	@Shadow public abstract void switchNoGear(LivingEntity entity);
	@Shadow public abstract void switchFifthGear(LivingEntity entity);

	private GomuGomuNoPistolAbilityMixin(AbilityCore<?> core)
	{
		super((AbilityCore) core);
	}

	/**
	 * Syncing runs at the head of useEvent rather than in a can-use check, so the mode is
	 * corrected before the target's use logic reads it.
	 */
	@Inject(method = "useEvent", at = @At("HEAD"))
	private void awaken$followGearFifth(LivingEntity entity, IAbility ability, CallbackInfo ci)
	{
		// Nothing is switched while m_5776_ is true.
		if (entity.m_9236_().m_5776_())
		{
			return;
		}

		// Keep the gear mode in step with whether Gear Fifth is active
		boolean inForm = GomuAwakenHelper.isInGearFifth(entity);
		GomuHelper.Gears mode = (GomuHelper.Gears) (Object) this.altModeComponent.getCurrentMode();
		// Other gear modes are left untouched; only NO_GEAR and GEAR_5 swap with each other.
		if (inForm && mode == GomuHelper.Gears.NO_GEAR)
		{
			this.switchFifthGear(entity);
		}
		else if (!inForm && mode == GomuHelper.Gears.GEAR_5)
		{
			this.switchNoGear(entity);
		}
	}

	/**
	 * At RETURN, the 120 cooldown overrides whatever the target set for the new GEAR_5 mode.
	 */
	@Inject(method = "altModeChangeEvent", at = @At("RETURN"))
	private void awaken$dawnPistolMode(LivingEntity entity, IAbility ability, GomuHelper.Gears newValue, CallbackInfoReturnable<Boolean> ci)
	{
		GomuHelper.Gears mode = (GomuHelper.Gears) newValue;
		if (mode != GomuHelper.Gears.GEAR_5)
		{
			return;
		}

		this.setDisplayName(GomuAwakenHelper.DAWN_PISTOL_NAME);
		this.setDisplayIcon(GomuAwakenHelper.DAWN_PISTOL_ICON);
		this.cooldown = 120.0F;
	}

	/**
	 * In GEAR_5 the stock projectile is never built, because the HEAD injection cancels with its
	 * own result.
	 */
	@Inject(method = "createProjectile", at = @At("HEAD"), cancellable = true)
	private void awaken$dawnPistolFist(LivingEntity entity, CallbackInfoReturnable<NuHorizontalLightningEntity> ci)
	{
		if (this.altModeComponent.getCurrentMode() != GomuHelper.Gears.GEAR_5)
		{
			return;
		}

		DawnPistolProjectile fist = new DawnPistolProjectile(entity.m_9236_(), entity, this);
		this.speed = 2.0F;
		// Positioning and owner-following are applied before the fist is returned to the caller.
		fist.offsetToHand(entity);
		fist.setFollowOwner();
		ci.setReturnValue(fist);
	}

	@Inject(method = "appendDescription", at = @At("RETURN"))
	private void awaken$dawnPistolPage(Player player, AbilityTooltip desc, CallbackInfo ci)
	{
		// Tooltip pages are indexed by gear ordinal, so only the page whose index equals
		// GEAR_5.ordinal() is replaced.
		if (desc.getCurrentPage() != GomuHelper.Gears.GEAR_5.ordinal())
		{
			return;
		}

		// Clearing first drops the target's own content for this page; the rest is added in order:
		// name, blank, core description, dependency, blank, stats.
		desc.clearTooltips();
		desc.add(GomuAwakenHelper.DAWN_PISTOL_NAME);
		desc.add(AbilityTooltipsHelper.NEW_LINE);
		this.appendCoreDescription(player, desc);
		desc.add(Component.m_237110_(ModI18nAbilities.DEPENDENCY_SINGLE_ACTIVE, new Object[]{MentionHelper.tryMention(GearFifthAbility.INSTANCE)}));
		desc.add(AbilityTooltipsHelper.NEW_LINE);
		CooldownComponentTooltip.generate(desc, tooltip -> tooltip.cooldown(120.0F));
		// The listed damage of 25 is a fixed tooltip value and is not read from the projectile.
		ProjectileComponentTooltip.generate(desc, tooltip -> tooltip.damage(25.0F));
		// Page info is added last, after the rebuilt content.
		this.appendPageInfo(desc, player);
	}
}
