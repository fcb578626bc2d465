/*
 * Sets up Taiki as a zone ability on top of ZoneAbility, which supplies the charging, running and
 * ending. This class supplies the sizes, timings, sounds and colour, and how a target in the zone
 * is treated. onStartCharge fixes the zone radius for the coming cast from the Shinokuni state.
 * Enemies get one hidden effect and choke damage on each effect tick, and everyone else gets two
 * hidden effects. AsshukuAbility reads getMaxRadius and ends the zone early through consumeCloud.
 */
package com.garrezo.awakenawakennomi.abilities.gasugasunomi;

import com.garrezo.akumalib.api.abilities.ZoneAbility;
import com.garrezo.akumalib.api.abilities.ZoneSoundSet;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.awakenawakennomi.util.EffectsHelper;
import com.garrezo.awakenawakennomi.util.tooltip.AwakenTooltipHelper;
import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.awt.Color;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.TargetPredicate;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Taiki - zone. The user takes hold of the air around them and decides who it belongs to.
 *
 * Allies inside get speed and haste.
 * Enemies inside get weakness and take choke damage.
 *
 * Shinokuni widens the zone; the size is chosen when charging starts.
 */
public class TaikiAbility extends ZoneAbility {

    /**
     * Normal zone radius, which is also the starting value of maxZoneSize before any charge and
     * the value the radius tooltip shows.
     */
    private static final int ZONE_RADIUS       = 64;
    /**
     * Used in place of ZONE_RADIUS when Shinokuni is active as charging starts.
     */
    private static final int SHINOKUNI_RADIUS  = 80;
    private static final int CHARGE            = 180;
    /**
     * 20 × 60 = 1200 ticks, and the cooldown below is the same number.
     */
    private static final int ZONE_TIME         = 20 * 60;
    private static final float ZONE_COOLDOWN   = 20F * 60F;
    private static final int EFFECT_INTERVAL   = 40;
    private static final float CHOKE_DAMAGE    = 12F;

    // Longer than EFFECT_INTERVAL, so the effects stay up between effect ticks
    private static final int EFFECT_DURATION = 100;


    /**
     * Returns whatever onStartCharge last set, 64 or 80, or 64 if no charge has started yet.
     * Asshuku divides the live zone size by this value, so a Shinokuni zone needs a radius of 80
     * to deal full damage.
     */
    public float getMaxRadius() {
        return this.maxZoneSize;
    }


    public static final RegistryObject<AbilityCore<TaikiAbility>> INSTANCE =
            AwakenRegistry.registerAbility("taiki", "Taiki", (id, name) -> {
        var desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                Pair.of("The user takes control of the air around them, everyone inside breathes what they choose", null),
                Pair.of("Allies get stronger from it while enemies choke on it.", null),
                Pair.of("The zone gets bigger while Shinokuni is active", null)
        );
        return new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, TaikiAbility::new)
                .addDescriptionLine(desc)
                .setUnlockCheck(GasuHelper::canUnlock)
                .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/gasu/taiki.png"))
                .addAdvancedDescriptionLine(
                        AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(ZONE_COOLDOWN),
                        ChargeComponent.getTooltip(60F, CHARGE),
                        AwakenTooltipHelper.getZoneRadiusTooltip(ZONE_RADIUS),
                        AwakenTooltipHelper.getEffectTickTooltip(EFFECT_INTERVAL),
                        DealDamageComponent.getTooltip(AwakenAbilityHelper.scaledDamage(CHOKE_DAMAGE)),
                        (e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_SHINOKUNI_RADIUS, (float) SHINOKUNI_RADIUS).build().getStatDescription(0))
                .build("awakenawakennomi");
    });


    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public TaikiAbility(AbilityCore<TaikiAbility> core) {
        super(core);

        // The four sounds and each of the following value lists are given in the same order:
        // create, charge, expand, end. Only the charge sound gets pitch jitter.
        this.setZoneSounds(ZoneSoundSet.of(
                        AwakenSounds.TAIKI_CREATE,
                        AwakenSounds.TAIKI_CHARGE,
                        AwakenSounds.TAIKI_EXPAND,
                        AwakenSounds.TAIKI_END
                )
                                 .volumes(3.0F, 1.5F, 3.0F, 2.5F)
                                 .pitches(0.9F, 1.0F, 0.85F, 0.9F)
                                 .jitters(0.0F, 0.2F, 0.0F, 0.0F)
                                 .intervalClip(2.48F)
        );

        this.addComponents(this.dealDamageComponent);

        // Uses the shared gas pink with an alpha of 50 out of 255, so the zone is drawn mostly
        // see-through.
        this.zoneColor = new Color(
                GasuHelper.GAS_PINK.getRed(),
                GasuHelper.GAS_PINK.getGreen(),
                GasuHelper.GAS_PINK.getBlue(),
                50
        );
        // Set here only as a default; onStartCharge overwrites it on every cast.
        this.maxZoneSize   = ZONE_RADIUS;
        this.chargeTime    = CHARGE;
        this.zoneTime      = ZONE_TIME;
        // Equal minimum and maximum give a fixed cooldown of 1200.
        this.minCooldown   = ZONE_COOLDOWN;
        this.maxCooldown   = ZONE_COOLDOWN;
        this.setEffectsTickInterval(EFFECT_INTERVAL);
        this.targetsCheck = new TargetPredicate();
    }

    //The zone size is picked when charging starts

    @Override
    protected void onStartCharge(LivingEntity entity, IAbility ability) {
        // Set before calling the parent so any charge logic there that reads maxZoneSize already
        // sees the size for this cast. Turning Shinokuni on or off later does not change a zone
        // that has already started charging.
        this.maxZoneSize = GasuHelper.isShinokuniActive(entity) ? SHINOKUNI_RADIUS : ZONE_RADIUS;
        super.onStartCharge(entity, ability);
    }

    /**
     * Hidden effects last 100 ticks and are given again every 40, so a target that stays inside
     * keeps them without a gap.
     */
    protected void applyEffectToLivingEntityInZone(LivingEntity owner, LivingEntity target) {
        if (AkumaTargeting.isEnemy(owner, target)) {
            AwakenAbilityHelper.addHiddenEffect(target, MobEffects.f_19613_, EFFECT_DURATION, 0);

            // The effect is applied even to an invulnerable enemy; only the damage is skipped.
            if (!EffectsHelper.isInvulnerable(target)) {
                dealDamageComponent.hurtTarget(owner, target, AwakenAbilityHelper.scaledDamage(CHOKE_DAMAGE));
            }
        } else {
            AwakenAbilityHelper.addHiddenEffect(target, MobEffects.f_19605_, EFFECT_DURATION, 0);
            AwakenAbilityHelper.addHiddenEffect(target, MobEffects.f_19606_, EFFECT_DURATION, 0);
        }
    }

    //Ends the zone; Asshuku uses it to spend the cloud
    public void consumeCloud(LivingEntity entity) {
        // Stopping continuity makes isContinuous false, which is what the Asshuku checks test for.
        this.continuousComponent.stopContinuity(entity);
    }

    /**
     * Removes the same three effects this zone gives, whichever side the target was on.
     */
    protected void onEntityLeavesZone(LivingEntity owner, LivingEntity target) {
        AwakenAbilityHelper.removeIfOurs(target, MobEffects.f_19613_);
        AwakenAbilityHelper.removeIfOurs(target, MobEffects.f_19605_);
        AwakenAbilityHelper.removeIfOurs(target, MobEffects.f_19606_);
    }

    /**
     * Returns no effects, so the hidden effects already given are left in place when the zone ends
     * and run out within EFFECT_DURATION.
     */
    protected List<MobEffect> getZoneEffectsToClearOnEnd() {
        return List.of();
    }
}
