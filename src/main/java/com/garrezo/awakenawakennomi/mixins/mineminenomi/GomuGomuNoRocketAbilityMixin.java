/*
 * Adds an awakened Gear Fifth variant, "Dawn Rocket", to GomuGomuNoRocketAbility, with every
 * change keyed on the shadowed alt mode. A can-use check added in the constructor sets that mode
 * to GEAR_5 or NO_GEAR, depending on whether the entity is in Gear Fifth, before the ability
 * fires. The mode-change hook then swaps in the Dawn name and icon. createProjectile and
 * endContinuityEvent read the same mode to pick the projectile and the cooldown. A redirect in the
 * static core builder adds the matching tooltip lines.
 */
package com.garrezo.awakenawakennomi.mixins.mineminenomi;

import com.garrezo.awakenawakennomi.abilities.gomugomunomi.GearFifthAbility;
import com.garrezo.awakenawakennomi.abilities.gomugomunomi.GomuAwakenHelper;
import com.garrezo.awakenawakennomi.entities.projectiles.gomu.DawnRocketProjectile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import xyz.pixelatedw.mineminenomi.abilities.gomu.GomuGomuNoRocketAbility;
import xyz.pixelatedw.mineminenomi.abilities.gomu.GomuHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.api.helpers.MentionHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.i18n.ModI18nAbilities;

@Mixin(value = GomuGomuNoRocketAbility.class, remap = false)
public abstract class GomuGomuNoRocketAbilityMixin extends Ability {

    /**
     * The target's own mode component, holding the current gear, which every hook below reads.
     */
    @Shadow @Final private AltModeComponent<GomuHelper.Gears> altModeComponent;

    private GomuGomuNoRocketAbilityMixin(AbilityCore<?> core) {
        super(core);
    }

    @Shadow
    public abstract void switchNoGear(LivingEntity entity);

    @Shadow
    public abstract void switchFifthGear(LivingEntity entity);

    @Inject(method = "<init>", at = @At("RETURN"))
    private void awaken$followGearFifth(AbilityCore<GomuGomuNoRocketAbility> core, CallbackInfo ci) {
        // Each path returns success, so this check never blocks a use. It only brings the alt mode
        // in line with the Gear Fifth form before the ability runs.
        this.addCanUseCheck((entity, ability) -> {
            // Skipped while the ability is continuous, so the mode and its projectile cannot
            // change partway through an active use. It is also skipped when m_5776_ on the
            // entity's m_9236_ is true.
            if (!entity.m_9236_().m_5776_() && !this.isContinuous()) {
                final boolean inForm = GomuAwakenHelper.isInGearFifth(entity);
                final GomuHelper.Gears mode = this.altModeComponent.getCurrentMode();
                // For example, entering Gear Fifth while the mode is NO_GEAR switches to GEAR_5.
                // Leaving Gear Fifth while still in GEAR_5 switches back. Any other gear mode is
                // left alone.
                if (inForm && mode == GomuHelper.Gears.NO_GEAR) {
                    this.switchFifthGear(entity);
                } else if (!inForm && mode == GomuHelper.Gears.GEAR_5) {
                    this.switchNoGear(entity);
                }
            }
            return Result.success();
        });
    }

    @Inject(method = "altModeChangeEvent", at = @At("RETURN"))
    private void awaken$dawnRocketMode(LivingEntity entity, IAbility ability, GomuHelper.Gears mode, CallbackInfoReturnable<Boolean> ci) {
        // Runs at RETURN, so the Dawn name and icon are applied after the target method's own mode
        // handling.
        if (mode != GomuHelper.Gears.GEAR_5) {
            return;
        }

        this.setDisplayName(GomuAwakenHelper.DAWN_ROCKET_NAME);
        this.setDisplayIcon(GomuAwakenHelper.DAWN_ROCKET_ICON);
    }

    @Inject(method = "createProjectile", at = @At("HEAD"), cancellable = true)
    private void awaken$dawnRocketArm(LivingEntity entity, CallbackInfoReturnable<NuProjectileEntity> ci) {
        if (this.altModeComponent.getCurrentMode() != GomuHelper.Gears.GEAR_5) {
            return;
        }

        // Setting a return value at HEAD cancels the call, so the target's normal rocket
        // projectile is never built in GEAR_5.
        ci.setReturnValue(new DawnRocketProjectile(entity.m_9236_(), entity, this));
    }

    @ModifyConstant(method = "endContinuityEvent", constant = @Constant(floatValue = 60.0F))
    private float awaken$dawnRocketCooldown(float cooldown) {
        // Only the 60.0F constant in endContinuityEvent is replaced. In GEAR_5 a 60 becomes 280;
        // every other mode keeps 60.
        return this.altModeComponent.getCurrentMode() == GomuHelper.Gears.GEAR_5 ? 280.0F : cooldown;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Redirect(
            method = "lambda$static$0",
            at = @At(value = "INVOKE", target = "Lxyz/pixelatedw/mineminenomi/api/abilities/AbilityCore$Builder;build(Ljava/lang/String;)Lxyz/pixelatedw/mineminenomi/api/abilities/AbilityCore;")
    )
    private static AbilityCore awaken$dawnRocketLines(AbilityCore.Builder builder, String modId) {
        AbilityDescriptionLine.IDescriptionLine name = (entity, ability) -> MentionHelper.mentionText(GomuAwakenHelper.DAWN_ROCKET_NAME);
        AbilityDescriptionLine.IDescriptionLine needsForm = (entity, ability) -> Component.m_237110_(
                ModI18nAbilities.DEPENDENCY_SINGLE_ACTIVE,
                MentionHelper.tryMention(GearFifthAbility.INSTANCE)
        );
        AbilityDescriptionLine.IDescriptionLine slams = (entity, ability) -> GomuAwakenHelper.DAWN_ROCKET_EFFECT_LINE;
        // The tooltip cooldown 280.0F is written out separately from the value in
        // awaken$dawnRocketCooldown, so both must be changed together.
        return builder.addAdvancedDescriptionLine(
                AbilityDescriptionLine.NEW_LINE,
                name,
                needsForm,
                slams,
                AbilityDescriptionLine.NEW_LINE,
                CooldownComponent.getTooltip(280.0F)
        ).build(modId);
    }
}
