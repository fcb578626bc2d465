/*
 * Defines a punch ability that deals no damage and instead applies the TOTAL_ISOLATION effect to
 * the target it hits. While the ability is held continuously, the user's body is drawn with a
 * translucent energy overlay tinted in the shared Nagi color. The continuous start event shows
 * that overlay and the end event hides it. The ability has a use limit of one and a cooldown of
 * 600.
 */
package com.garrezo.awakenawakennomi.abilities.naginaginomi;

import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.abilities.PunchAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.SkinOverlayComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/** Wraps a punched target in a soundproof bubble. They can't hear any
 *  sound or see anything in chat while the effect runs. */
public class TotalIsolationAbility extends PunchAbility {

    /**
     * 10 × 60 = 600, returned by getPunchCooldown.
     */
    private static final float COOLDOWN = 10.0F * 60.0F;
    /**
     * Zero damage, so the punch matters only for the effect it applies.
     */
    private static final float DAMAGE = 0.0F;
    /**
     * 20 × 60 × 5 = 6000, the duration given to the effect instance.
     */
    private static final int TIME_EFFECT = 20 * 60 * 5;

    /**
     * Registered under total_isolation with the hardening haki nature and the fist source type;
     * the advanced description appends the ChangeStatsComponent tooltip after a blank line.
     */
    public static final RegistryObject<AbilityCore<TotalIsolationAbility>> INSTANCE =
            AwakenRegistry.registerAbility("total_isolation", "Total Isolation", (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText(
                        "awakenawakennomi", id,
                        ImmutablePair.of("Traps a target in a soundproof bubble that cuts off all sounds and chat for them.", null));
                return new AbilityCore.Builder<TotalIsolationAbility>(id, name,
                        AbilityCategory.DEVIL_FRUITS,
                        TotalIsolationAbility::new)
                        .setUnlockCheck(NagiHelper::canUnlock)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                ChangeStatsComponent.getTooltip())
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.FIST)
                        .setIcon(new ResourceLocation("awakenawakennomi",
                                "textures/abilities/nagi/total_isolation.png"))
                        .build("awakenawakennomi");
            });

    /**
     * Shared by all instances: a body overlay with the energy render type, tinted with
     * NagiHelper.COLOR, whose alpha of 75 makes it translucent.
     */
    private static final AbilityOverlay OVERLAY = new AbilityOverlay.Builder()
            .setOverlayPart(AbilityOverlay.OverlayPart.BODY)
            .setRenderType(AbilityOverlay.RenderType.ENERGY)
            .setColor(NagiHelper.COLOR)
            .build();
    private final SkinOverlayComponent skinOverlayComponent;

    public TotalIsolationAbility(AbilityCore<TotalIsolationAbility> core) {
        super(core);

        // Each instance wraps the shared OVERLAY in its own component, and the start and end
        // events below drive it.
        this.skinOverlayComponent = new SkinOverlayComponent(this, OVERLAY);
        this.addComponents(this.skinOverlayComponent);

        // Showing on start and hiding on end ties the overlay's visibility to the continuous
        // phase; without the end event it would stay drawn after the ability stops.
        this.continuousComponent.addStartEvent(100,
                (entity, ability) -> this.skinOverlayComponent.showAll(entity));
        this.continuousComponent.addEndEvent(100,
                (entity, ability) -> this.skinOverlayComponent.hideAll(entity));
    }

    @Override
    public boolean onHitEffect(LivingEntity entity, LivingEntity target, DamageSource source) {
        // The effect gets amplifier 0, is not ambient, hides its particles and shows its icon.
        // Whatever m_7292_ returns, that is whether the effect was added, becomes the hit result.
        return target.m_7292_(new MobEffectInstance(AwakenEffects.TOTAL_ISOLATION.get(),
                TIME_EFFECT, 0, false, false, true));
    }

    @Override
    public int getUseLimit() {
        return 1;
    }

    @Override
    public boolean isParallel() {
        return true;
    }

    @Override
    public float getPunchDamage() {
        return DAMAGE;
    }

    @Override
    public float getPunchCooldown() {
        return COOLDOWN;
    }
}
