/*
 * A charged zone ability. Once charging ends it can replace the server level's weather with a
 * storm, and on each effect pass it strikes the single most conductive living entity in the zone
 * with a bolt, with damage scaled by conductivity. The per-target callback records the best
 * conductor in shared fields and paralyses anyone above a threshold; applyEffectsInZone resets
 * those fields, runs the zone pass, then strikes. Weather saved at charge end is put back once
 * when continuity ends, and config gates both steps. Paralysis is listed for clearing when the
 * zone ends.
 */
package com.garrezo.awakenawakennomi.abilities.gorogoronomi;

import com.garrezo.akumalib.api.abilities.ZoneAbility;
import com.garrezo.akumalib.api.abilities.ZoneSoundSet;
import com.garrezo.awakenawakennomi.util.EffectsHelper;
import com.garrezo.awakenawakennomi.util.tooltip.AwakenTooltipHelper;
import com.garrezo.awakenawakennomi.config.AwakenCommonConfig;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.awt.Color;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.storage.ServerLevelData;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ExplosionComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.projectiles.abilities.goro.ElThorProjectile;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.i18n.ModI18nAbilities;

public class KamiNoKuniAbility extends ZoneAbility
{
    /**
     * These timings feed chargeTime, zoneTime, both cooldowns and the effect interval in the
     * constructor, and ZONE_TIME also sets how long the forced weather lasts.
     */
    private static final int CHARGE = 240;
    private static final int ZONE_TIME = 1200;
    private static final float ZONE_COOLDOWN = 1800;
    private static final int EFFECT_INTERVAL = 60;

    private static final float STRIKE_PROJECTILE_MULTIPLIER = 0.5F;
    /**
     * Strike damage scales linearly between these bounds with the conductivity ratio, before
     * scaledDamage is applied.
     */
    private static final float MIN_STRIKE_DAMAGE = 20;
    private static final float MAX_STRIKE_DAMAGE = 65;
    private static final float STRIKE_TRAVEL_DISTANCE = 208F;
    /**
     * Paralysis hits every zone target at or above this conductivity, not only the one that gets
     * struck.
     */
    private static final float PARALYSIS_CONDUCTIVITY = 1.5F;
    private static final int PARALYSIS_DURATION = 30;

    public static final RegistryObject<AbilityCore<KamiNoKuniAbility>> INSTANCE = AwakenRegistry.registerAbility("kami_no_kuni", "Godland", (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, KamiNoKuniAbility::new)
            .addDescriptionLine(AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                    ImmutablePair.of("Calls a real thunderstorm that lasts as long as the zone stays up.", null),
                    ImmutablePair.of("Lightning inside strikes whoever carries the most metal, hitting harder the better they conduct", null),
                    ImmutablePair.of("Diamond and leather don't conduct at all.", null)))
            .setUnlockCheck(GoroHelper::canUnlock)
            .setSourceElement(SourceElement.LIGHTNING)
            .setSourceHakiNature(SourceHakiNature.SPECIAL)
            .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/goro/kami_no_kuni.png"))
            .addAdvancedDescriptionLine(
                    AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(ZONE_COOLDOWN),
                    ChargeComponent.getTooltip(60, CHARGE),
                    AwakenTooltipHelper.getZoneRadiusTooltip(128),
                    AwakenTooltipHelper.getEffectTickTooltip(EFFECT_INTERVAL),
                    (entity, ability) -> new AbilityStat.Builder(ModI18nAbilities.DESCRIPTION_STAT_NAME_DAMAGE, MIN_STRIKE_DAMAGE, MAX_STRIKE_DAMAGE).build().getStatDescription()
            )
            .build("awakenawakennomi"));

    private final ExplosionComponent explosionComponent = new ExplosionComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    /**
     * These fields are shared between applyEffectsInZone and the per-target callback. The value -1
     * means no candidate yet, so even a target with conductivity 0 gets picked.
     */
    private LivingEntity bestConductor = null;
    private float bestConductivity = -1.0F;
    /**
     * weatherForced marks that endChargeBlocks overwrote the weather and that the saved fields
     * hold the values to put back.
     */
    private boolean weatherForced = false;
    private boolean savedRaining = false;
    private boolean savedThundering = false;
    private int savedRainTime = 0;
    private int savedClearTime = 0;

    public KamiNoKuniAbility(AbilityCore<KamiNoKuniAbility> core)
    {
        super(core);

        // The sounds go in the order create, charge, expand, end, and the volumes and pitches
        // follow that same order.
        this.setZoneSounds(ZoneSoundSet.of(AwakenSounds.GODLAND_CREATE, AwakenSounds.GODLAND_CHARGE, AwakenSounds.GODLAND_EXPAND, AwakenSounds.GODLAND_END)
                .volumes(3.0F, 1.5F, 3.0F, 2.5F)
                .pitches(0.7F, 0.8F, 0.8F, 0.8F)
                .intervalClip(2.48F));

        this.addComponents(this.explosionComponent, this.dealDamageComponent);
        this.zoneColor = new Color(240, 236, 113, 60);
        this.chargeTime = CHARGE;
        this.zoneTime = ZONE_TIME;
        // Equal minimum and maximum values make the cooldown a fixed 1800.
        this.minCooldown = ZONE_COOLDOWN;
        this.maxCooldown = ZONE_COOLDOWN;
        this.setEffectsTickInterval(EFFECT_INTERVAL);
    }

    @Override
    protected void endChargeBlocks(LivingEntity entity)
    {
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;

        // With forcing turned off, nothing is saved and weatherForced stays false, so
        // restoreWeather does nothing either.
        if (!AwakenCommonConfig.GODLAND_FORCE_WEATHER.get())
            return;

        this.savedRaining = level.m_46471_();
        this.savedThundering = level.m_46470_();
        // If the level data is not ServerLevelData, the timers keep their previous values, which
        // are 0 on first use.
        if (level.m_6106_() instanceof ServerLevelData levelData)
        {
            this.savedRainTime = levelData.m_6531_();
            this.savedClearTime = levelData.m_6537_();
        }

        // Requests the storm with both flags true for ZONE_TIME + 200 = 1400, which outlasts the
        // zone. The previous state is saved first so the restore step has the earlier values.
        level.m_8606_(0, ZONE_TIME + 200, true, true);
        this.weatherForced = true;
    }

    @Override
    protected void continuityEndBlocks(LivingEntity entity)
    {
        this.restoreWeather(entity);
    }

    private void restoreWeather(LivingEntity entity)
    {
        if (!this.weatherForced)
            return;

        // The flag is cleared before the level and config checks, so a restore is attempted only
        // once. With restoring turned off, the forced weather is simply left in place.
        this.weatherForced = false;
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;

        if (!AwakenCommonConfig.GODLAND_RESTORE_WEATHER.get())
            return;

        // A saved wet state goes back with its rain timer, kept at 1 or more so a zero timer still
        // passes a positive duration. A saved clear state goes back with its clear timer.
        if (this.savedRaining || this.savedThundering)
            level.m_8606_(0, Math.max(1, this.savedRainTime), this.savedRaining, this.savedThundering);
        else
            level.m_8606_(this.savedClearTime, 0, false, false);
    }

    @Override
    protected void applyEffectsInZone(LivingEntity owner)
    {
        // The fields are reset before the pass so that only a target seen in this pass can be
        // struck.
        this.bestConductor = null;
        this.bestConductivity = -1.0F;

        // Each zone tick picks the most conductive target and strikes it once
        super.applyEffectsInZone(owner);

        // The chosen target must still pass m_6084_ after the pass, and at most one strike happens
        // per pass.
        if (this.bestConductor != null && this.bestConductor.m_6084_())
            this.strike(owner, this.bestConductor, this.bestConductivity);

        // Dropping the reference means no entity is held between passes.
        this.bestConductor = null;
    }

    @Override
    protected void applyEffectToLivingEntityInZone(LivingEntity owner, LivingEntity target)
    {
        float conductivity = GoroHelper.getConductivity(target);
        // The strict comparison keeps the first target seen when conductivities tie.
        if (conductivity > this.bestConductivity)
        {
            this.bestConductivity = conductivity;
            this.bestConductor = target;
        }

        if (conductivity >= PARALYSIS_CONDUCTIVITY)
            target.m_7292_(new MobEffectInstance(ModEffects.PARALYSIS.get(), PARALYSIS_DURATION, 0, false, false, true));
    }

    private void strike(LivingEntity owner, LivingEntity target, float conductivity)
    {
        if (!(owner.m_9236_() instanceof ServerLevel level))
            return;

        // This is the same ratio as GoroHelper.getConductivityRatio, but it is computed from the
        // value already found rather than by rescanning items.
        float ratio = Mth.m_14036_(conductivity / GoroHelper.REFERENCE_CONDUCTIVITY, 0.0F, 1.0F);

        // The bolt is aimed at the target's position and given this ability.
        ElThorProjectile bolt = new ElThorProjectile(
                level,
                owner,
                target.m_20185_(),
                target.m_20186_(),
                target.m_20189_(),
                STRIKE_TRAVEL_DISTANCE,
                STRIKE_PROJECTILE_MULTIPLIER,
                this);
        level.m_7967_(bolt);

        // Invulnerable targets still get the bolt and the sound; only the damage is skipped.
        if (!EffectsHelper.isInvulnerable(target))
        {
            // For example, conductivity 1.15 gives a ratio of 0.5 and damage of 20 + 0.5 * 45 =
            // 42.5, while 2.3 or more gives 65.
            float damage = MIN_STRIKE_DAMAGE + ratio * (MAX_STRIKE_DAMAGE - MIN_STRIKE_DAMAGE);
            target.f_20916_ = 0;
            target.f_19802_ = 0;
            this.dealDamageComponent.hurtTarget(owner, target, AwakenAbilityHelper.scaledDamage(damage));
        }

        // The pitch rises from 0.9 at ratio 0 to 1.1 at ratio 1.
        level.m_5594_(null, bolt.m_20183_(), AwakenSounds.GODLAND_STRIKE.get(), SoundSource.PLAYERS, 6.0F, 0.9F + ratio * 0.2F);
    }

    @Override
    protected List<MobEffect> getZoneEffectsToClearOnEnd()
    {
        // Paralysis from the zone is removed when the zone ends.
        return List.of(ModEffects.PARALYSIS.get());
    }
}
