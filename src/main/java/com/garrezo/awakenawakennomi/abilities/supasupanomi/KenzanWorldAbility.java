package com.garrezo.awakenawakennomi.abilities.supasupanomi;

import com.garrezo.akumalib.api.abilities.ZoneAbility;
import com.garrezo.akumalib.api.abilities.ZoneSoundSet;
import com.garrezo.awakenawakennomi.util.tooltip.AwakenTooltipHelper;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Kenzan World: the floor of a zone becomes sword blades. Anyone walking over
 * it is hit, adds a stack of bleed, and takes a lot more while sprinting.
 * Crouching halves the hit and spares them the bleed, and only flying off
 * the ground gets away from it.
 */
public class KenzanWorldAbility extends ZoneAbility {

    /**
     * Effects pulse every 40 ticks, which is two seconds at the game's 20 ticks per second. The
     * tooltip below reads the same constant, so the two stay in step.
     */
    private static final int PULSE_TICKS = 40;

    public static final float DAMAGE = 8.0F;
    private static final float SPRINT_DAMAGE_MULTIPLIER = 2.0F;
    private static final float CROUCH_DAMAGE_MULTIPLIER = 0.5F;
    /** How high above the surface someone can be and still be counted as walking on the blades. */
    private static final double BLADE_REACH = 2.0D;

    /**
     * One stack is added per pulse. These three values are passed to SupaHelper.addBleeding as its
     * cap, base time and per-stack increment.
     */
    private static final int BLEEDING_TIME = 100;
    private static final int BLEEDING_TIME_INCREMENT = 60;
    private static final int MAX_BLEEDING_AMPLIFIER = 7;

    /**
     * Cooldown, charge and radius are literal tooltip numbers here. Only PULSE_TICKS and DAMAGE
     * come from the constants the code uses.
     */
    public static final RegistryObject<AbilityCore<KenzanWorldAbility>> INSTANCE = AwakenRegistry.registerAbility("kenzan_world", "Kenzan World", (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, KenzanWorldAbility::new)
            .addDescriptionLine(AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                    ImmutablePair.of("Turns the ground into blades that cut enemies walking on it, and every cut makes them bleed more.", null),
                    ImmutablePair.of("Sprinting doubles the damage, crouching halves it and does not make the bleeding worse, only flying off the ground gets away from it.", null)))
            .setUnlockCheck(SupaHelper::canUnlock)
            .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/supa/kenzan_world.png"))
            .addAdvancedDescriptionLine(
                    AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(2400F),
                    ChargeComponent.getTooltip(60F, 240F),
                    AwakenTooltipHelper.getZoneRadiusTooltip(128),
                    AwakenTooltipHelper.getEffectTickTooltip(PULSE_TICKS),
                    DealDamageComponent.getTooltip(AwakenAbilityHelper.scaledDamage(DAMAGE)))
            .setSourceType(SourceType.SLASH)
            .build("awakenawakennomi"));

    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public KenzanWorldAbility(AbilityCore<KenzanWorldAbility> core) {
        super(core);

        // Sounds for creating, charging, expanding and ending the zone.
        this.setZoneSounds(ZoneSoundSet.of(
                AwakenSounds.KENZAN_WORLD_CREATE,
                AwakenSounds.KENZAN_WORLD_CHARGE,
                AwakenSounds.KENZAN_WORLD_EXPAND,
                AwakenSounds.KENZAN_WORLD_END).intervalClip(3.0F));

        this.zoneColor = SupaHelper.SPHERE_COLOR;
        this.setEffectsTickInterval(PULSE_TICKS);
        // Colours the floor of the zone to show the blades.
        this.enableBlockOverlay = true;
        this.overlayArgb = SupaHelper.BLOCK_OVERLAY_COLOR.getRGB();

        this.addComponents(dealDamageComponent);
    }

    @Override
    protected void applyEffectToLivingEntityInZone(LivingEntity entity, LivingEntity target) {
        // The blades only reach what is actually standing on the floor.
        if (!isOverBlades(target))
            return;

        // Read once so that the damage choice and the bleed skip below always agree for the same
        // pulse.
        boolean crouching = target.m_6047_();

        // Crouching is checked before sprinting, so a target doing both gets the crouch rate.
        // Before scaling the hit is 4 when crouching, 16 when sprinting and 8 otherwise.
        float damage = DAMAGE;
        if (crouching)
            damage *= CROUCH_DAMAGE_MULTIPLIER;
        else if (target.m_20142_())
            damage *= SPRINT_DAMAGE_MULTIPLIER;

        // The multiplier is applied before scaledDamage, so the tooltip's scaled DAMAGE matches
        // only the plain walking case.
        this.dealDamageComponent.hurtTarget(entity, target, AwakenAbilityHelper.scaledDamage(damage));

        // Crouching spares them the bleed.
        if (!crouching)
            SupaHelper.addBleeding(target, 1, MAX_BLEEDING_AMPLIFIER, BLEEDING_TIME, BLEEDING_TIME_INCREMENT);
    }

    /** Only walking counts: flying off the ground gets away from the blades. */
    private static boolean isOverBlades(LivingEntity target) {
        if (target.m_20096_())
            return true;

        var level = target.m_9236_();
        // When the first check fails, three spots under the feet are probed, down to 2.0 blocks. A
        // target held higher than that over empty blocks is spared.
        for (double depth : new double[]{0.2D, 1.1D, 2.0D}) {
            var below = BlockPos.m_274561_(target.m_20185_(), target.m_20186_() - depth, target.m_20189_());
            // One matching depth is enough, and the deeper probes are skipped.
            if (!level.m_8055_(below).m_60812_(level, below).m_83281_())
                return true;
        }

        return false;
    }
}
