/*
 * Defines a zone ability that every 10 ticks gives each living entity in the zone a 30-tick
 * effect: enemies of the owner's factions get GROUND_DROWN, and the owner and everyone else get
 * GROUND_SWIM. Leaving the zone removes the drown effect at once and swaps an active swim effect
 * for a 100-tick grace period. When the zone ends, the effects from getZoneEffectsToClearOnEnd are
 * removed, and the owner's own swim is swapped through the continuous end event. Sounds, colour,
 * targeting and the pulse interval are set in the constructor.
 */
package com.garrezo.awakenawakennomi.abilities.suisuinomi;

import com.garrezo.akumalib.api.abilities.ZoneAbility;
import com.garrezo.akumalib.api.abilities.ZoneSoundSet;
import com.garrezo.awakenawakennomi.util.tooltip.AwakenTooltipHelper;
import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.TargetPredicate;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModEntityPredicates;

public class WaterpoolDomainAbility extends ZoneAbility {

    private static final int PULSE_TICKS = 10;
    /** Buffer > PULSE_TICKS pour éviter que l'effet ne saute entre deux pulsations */
    private static final int EFFECT_TICKS = PULSE_TICKS * 3;
    /**
     * Longer than EFFECT_TICKS, so a released swimmer keeps swimming well past what remained of
     * the pulse effect.
     */
    private static final int SWIM_GRACE_TICKS = 100;

    public static final RegistryObject<AbilityCore<WaterpoolDomainAbility>> INSTANCE =
            AwakenRegistry.registerAbility("waterpool_domain", "Waterpool Domain",
                    (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, WaterpoolDomainAbility::new)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText(
                                    "awakenawakennomi", id,
                                    ImmutablePair.of("Turns the ground into liquid, the user and their allies can swim in it while enemies sink"
                                            + " and drown.", null),
                                    ImmutablePair.of("Inside it the user counts as swimming for Nekomimi Punch and the Nyan Nyan Suplexes.", null)))
                            .setUnlockCheck(SuiAwakenHelper::canUnlock)
                            .setIcon(new ResourceLocation("awakenawakennomi",
                                    "textures/abilities/sui/waterpool_domain.png"))
                            .addAdvancedDescriptionLine(
                                    AbilityDescriptionLine.NEW_LINE,
                                    CooldownComponent.getTooltip(2400.0F),
                                    ChargeComponent.getTooltip(3.0F * 20, 12.0F * 20),
                                    AwakenTooltipHelper.getZoneRadiusTooltip(128),
                                    AwakenTooltipHelper.getEffectTickTooltip(PULSE_TICKS))
                            .build("awakenawakennomi"));

    public WaterpoolDomainAbility(AbilityCore<WaterpoolDomainAbility> core) {
        super(core);

        this.setZoneSounds(ZoneSoundSet.of(AwakenSounds.WATERPOOL_CREATE, AwakenSounds.WATERPOOL_AMBIENT,
                AwakenSounds.WATERPOOL_EXPAND, AwakenSounds.WATERPOOL_DRAIN)
                .volumes(3.0F, 2.0F, 5.0F, 3.0F)
                .pitches(1.0F, 1.0F, 0.9F, 1.0F)
                .intervalClip(3.0F));
        this.zoneColor = SuiAwakenHelper.COLOR;
        // With this set, the owner is also pulsed, and falls into the non-enemy branch of
        // applyEffectToLivingEntityInZone.
        this.applyEffectOnUser = true;

        this.targetsCheck = new TargetPredicate();
        this.setEffectsTickInterval(PULSE_TICKS);

        // Only the owner is released here; other swimmers keep whatever is left of their last
        // 30-tick effect, since GROUND_SWIM is not in the clear list.
        this.continuousComponent.addEndEvent((entity, ability) -> releaseSwimmer(entity));

        this.overlayArgb = SuiAwakenHelper.COLOR.getRGB();
    }

    @Override
    protected void applyEffectToLivingEntityInZone(LivingEntity owner, LivingEntity target) {
        // The owner is never treated as an enemy; any entity the faction predicate does not match,
        // allied or not, takes the swim branch.
        boolean enemy = target != owner && ModEntityPredicates.getEnemyFactions(owner).test(target);
        if (enemy) {
            // les ennemis coulent et se noient
            target.m_7292_(new MobEffectInstance(AwakenEffects.GROUND_DROWN.get(), EFFECT_TICKS, 0, false, false, true));
        } else {
            // user et alliés : nage dans le sol
            target.m_7292_(new MobEffectInstance(AwakenEffects.GROUND_SWIM.get(), EFFECT_TICKS, 0, false, false, false));
        }
    }

    @Override
    protected void onEntityLeavesZone(LivingEntity owner, LivingEntity target) {
        // en sortant, un nageur garde un court délai de nage
        releaseSwimmer(target);
        // l'effet ennemi (noyade EFFECT_TICKS) expirerait de lui-même; on le retire pour couper immédiatement
        target.m_21195_(AwakenEffects.GROUND_DROWN.get());
    }

    @Override
    protected List<MobEffect> getZoneEffectsToClearOnEnd() {
        // effets retirés à la fin de la zone
        List<MobEffect> effects = new ArrayList<>();
        // Only GROUND_DROWN is listed, so swim effects are left to expire or to releaseSwimmer.
        effects.add(AwakenEffects.GROUND_DROWN.get());
        return effects;
    }

    /** Remplace la nage en cours par un délai de grâce de SWIM_GRACE_TICKS. */
    private static void releaseSwimmer(LivingEntity target) {
        // Entities without the swim effect, such as drowning enemies, get nothing, so the grace
        // period goes only to those who were swimming.
        if (!target.m_21023_(AwakenEffects.GROUND_SWIM.get())) {
            return;
        }
        target.m_7292_(new MobEffectInstance(AwakenEffects.GROUND_SWIM.get(), SWIM_GRACE_TICKS, 0, false, false, false));
    }
}
