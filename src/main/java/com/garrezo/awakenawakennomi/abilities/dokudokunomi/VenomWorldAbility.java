/*
 * Floods the ground around the user with poison after a charge and opens a venom zone there.
 * OceanAbility drives the charge, and the overrides feed it the radius, charge time, cooldown, end
 * sound and which block to place: demon poison while the Venom Demon morph is active, plain poison
 * otherwise. When the charge starts, the morph decides the display mode and a charge sound plays.
 * When it ends on the server, DokuAwakenHelper.openVenomZone records a zone that pulseVenomZones
 * keeps dosing for its lifetime.
 */
package com.garrezo.awakenawakennomi.abilities.dokudokunomi;

import com.garrezo.awakenawakennomi.api.abilities.OceanAbility;
import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModBlocks;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

/**
 * Awakening of Doku Doku no Mi — Venom World.
 * <p>
 * After a charge, floods the ground around the user with poison and opens a venom zone
 * that keeps dosing enemies standing in it — see ``DokuAwakenHelper.openVenomZone``.
 * <p>
 * While the Venom Demon morph is active it uses demon poison and its venom mode name and icon.
 */
public class VenomWorldAbility extends OceanAbility {
    /**
     * Used by getCooldown and by the cooldown tooltip line, so both stay in step.
     */
    private static final int COOLDOWN = 1000;
    /**
     * One value for three things: the flood radius from getRadius, the zone radius passed to
     * openVenomZone, and the area tooltip. The zone only doses targets standing on a PoisonBlock,
     * so it reaches only as far as the flood itself.
     */
    private static final int RADIUS = 40;
    /**
     * Returned by getChargeTime and shown in the charge tooltip.
     */
    private static final float CHARGE_TIME = 25.0f;

    private static final Component VENOM_NAME = Component.m_237115_(
            AwakenRegistry.registerAbilityName("venom_world.venom_mode", "Venom World: Demon"));

    private static final ResourceLocation NORMAL_ICON = new ResourceLocation("awakenawakennomi", "textures/abilities/doku/venom_world.png");
    private static final ResourceLocation VENOM_ICON = new ResourceLocation("awakenawakennomi", "textures/abilities/doku/venom_world_venom.png");

    private static final Component[] DESCRIPTION = AbilityHelper.registerDescriptionText("awakenawakennomi", "venom_world",
            Pair.of("Floods the ground around the user with venom that poisons enemies who walk on it", null),
            Pair.of("For a minute, enemies standing in the venom are dosed again every second.", null));

    /**
     * The 60.0f pulse stat is the zone lifetime written out by hand: 1200 ticks of
     * VENOM_PULSE_TICKS at 20 ticks a second. It does not follow that constant if it changes.
     */
    public static final RegistryObject<AbilityCore<VenomWorldAbility>> INSTANCE = AwakenRegistry.registerAbility("venom_world", "Venom World",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, VenomWorldAbility::new)
                    .setUnlockCheck(DokuAwakenHelper::canUnlock)
                    .addDescriptionLine(DESCRIPTION)
                    .setIcon(NORMAL_ICON)
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            ChargeComponent.getTooltip(CHARGE_TIME),
                            RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                            (entity, ability) -> new AbilityStat.Builder(
                                    AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_VENOM_PULSE, 60.0f).build().getStatDescription(0))
                    .build("awakenawakennomi"));

    /**
     * Set up inline before the constructor body runs, then registered there through addComponents.
     */
    private final AltModeComponent<Mode> altModeComponent = new AltModeComponent<>(this, Mode.class, Mode.NORMAL, false)
            .addChangeModeEvent((e, a, m) -> onAltModeChange(e, a, m));

    public VenomWorldAbility(AbilityCore<VenomWorldAbility> core) {
        super(core);
        this.addComponents(this.altModeComponent);
    }

    @Override
    protected void onChargeStart(LivingEntity entity, IAbility ability) {
        // The super call comes first so OceanAbility's own charge setup runs before the mode and
        // sound.
        super.onChargeStart(entity, ability);
        // The display mode is fixed when the charge starts. getOceanBlock and onChargeEnd check
        // the morph again, so the block and zone strength follow the morph as it is at those later
        // calls.
        if (isVenomDemon(entity))
            this.setVenomMode(entity);
        else
            this.setNormalMode(entity);
        if (!entity.m_9236_().m_5776_())
            entity.m_9236_().m_5594_(null, entity.m_20183_(), AwakenSounds.VENOM_WORLD_CHARGE.get(),
                    SoundSource.PLAYERS, 2.0f, 0.9f);
    }

    @Override
    protected void onChargeEnd(LivingEntity entity, IAbility ability) {
        super.onChargeEnd(entity, ability);
        // The client side returns here, so the shared zone list only ever fills on the server.
        if (entity.m_9236_().m_5776_())
            return;
        // This replaces any earlier zone of this user, so recasting restarts the one-minute timer
        // at the current position. The demon flag raises the pulse poison amplifier from 1 to 2.
        DokuAwakenHelper.openVenomZone(entity, RADIUS, isVenomDemon(entity));
    }

    private static boolean isVenomDemon(LivingEntity entity) {
        return ModMorphs.VENOM_DEMON.get().isActive(entity);
    }

    public void setNormalMode(LivingEntity entity) { this.altModeComponent.setMode(entity, Mode.NORMAL); }

    public void setVenomMode(LivingEntity entity) { this.altModeComponent.setMode(entity, Mode.VENOM); }

    /**
     * Returning true accepts the change. The normal name comes from INSTANCE, so the registry
     * entry must already be resolved.
     */
    private boolean onAltModeChange(LivingEntity entity, IAbility ability, Mode mode) {
        if (mode == Mode.VENOM) {
            this.setDisplayName(VENOM_NAME);
            this.setDisplayIcon(VENOM_ICON);
        } else {
            this.setDisplayName(INSTANCE.get().getLocalizedName());
            this.setDisplayIcon(NORMAL_ICON);
        }
        return true;
    }

    @Override
    protected Block getOceanBlock(LivingEntity entity) {
        if (isVenomDemon(entity))
            return ModBlocks.DEMON_POISON.get();
        return ModBlocks.POISON.get();
    }

    @Override
    protected double getGuaranteedDistance() {
        return 12d;
    }

    @Override
    protected double getBoostFactor() {
        return 2.5d;
    }

    @Override
    protected SoundEvent getChargeEndSound() {
        return AwakenSounds.VISCOUS_LIQUID.get();
    }

    @Override
    protected int getRadius() {
        return RADIUS;
    }

    @Override
    protected float getChargeTime() {
        return CHARGE_TIME;
    }

    @Override
    protected int getCooldown() {
        return COOLDOWN;
    }

    private enum Mode {NORMAL, VENOM}
}
