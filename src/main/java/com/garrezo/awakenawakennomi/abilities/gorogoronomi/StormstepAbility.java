/*
 * Charges for CHARGE_TIME while the user points, then fires a lightning chain at enemies. Using
 * the ability starts the charge, and the charge start plays the pointing animation. The charge end
 * then takes one of three paths: it cancels with a partial cooldown, fizzles with WHIFF_COOLDOWN
 * when nothing is aimed at, or runs the chain. The chain hits the nearest enemy inside the aim
 * cone, then keeps jumping to the unstruck enemy near the last target that has the highest
 * conductivity, shrinking the payload on each jump. Every hit shares one damage source, and struck
 * entities are kept in a list so none is picked twice.
 */
package com.garrezo.awakenawakennomi.abilities.gorogoronomi;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.awakenawakennomi.util.EffectsHelper;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.IDamageSourceHandler;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModEntityPredicates;
import xyz.pixelatedw.mineminenomi.init.ModSounds;
import xyz.pixelatedw.mineminenomi.init.i18n.ModI18nAbilities;

public class StormstepAbility extends Ability {

    // 2s charge with the right arm pointed, then the bolt fires.
    private static final int CHARGE_TIME = 40;
    private static final float COOLDOWN = 500.0F;
    private static final float WHIFF_COOLDOWN = 60.0F;
    private static final float BASE_DAMAGE = 90.0F;
    /**
     * Damage multiplier per jump, giving payloads of 90, 72, 57.6, 46.08 and 36.864 across the
     * five possible hits, before the conductivity bonus.
     */
    private static final float DAMAGE_DECAY = 0.8F;
    /**
     * Counts the first target too, so at most five entities are hit per cast.
     */
    private static final int MAX_TARGETS = 5;
    // extra damage against good conductors, up to +60% on the best
    private static final float CONDUCTIVITY_DAMAGE_BONUS = 0.60F;
    // jump range in blocks: base, plus extra for each point of the relay's
    // conductivity
    private static final float BASE_JUMP_RANGE = 6.0F;
    /**
     * Example: a relay with conductivity 1 lets the bolt jump 6 + 1 * 6 = 12 blocks, while
     * conductivity 0 gives only 6.
     */
    private static final float JUMP_RANGE_PER_CONDUCTIVITY = 6.0F;
    // the first target has to be aimed at
    private static final float FIRST_TARGET_RANGE = 24.0F;
    /**
     * Minimum value the aim check in findFirstTarget must reach for a candidate to count as aimed
     * at.
     */
    private static final double AIM_TOLERANCE = 0.85D;
    /**
     * Ticks of paralysis given on each hit that lands.
     */
    private static final int PARALYSIS_DURATION = 10;
    // lifetime of each drawn arc, in ticks
    private static final int ARC_LIFETIME = 8;

    /**
     * The 144 in the damage stat is BASE_DAMAGE times 1.6, the first-hit payload when
     * getConductivityRatio returns 1.
     */
    public static final RegistryObject<AbilityCore<StormstepAbility>> INSTANCE =
            AwakenRegistry.registerAbility("stormstep", "Stormstep",
                    (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, StormstepAbility::new)
                                                 .addDescriptionLine(AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                                                         Pair.of("Fires a lightning bolt that jumps from enemy to enemy "
                                                                 + "toward whoever conducts best", null),
                                                         Pair.of("The metal a target carries sets how far the bolt jumps "
                                                                 + "and how hard it hits, losing power with each jump.", null)))
                                                 .setUnlockCheck(GoroHelper::canUnlock)
                                                 .setSourceElement(SourceElement.LIGHTNING)
                                                 .setSourceHakiNature(SourceHakiNature.SPECIAL)
                                                 .setIcon(new ResourceLocation("awakenawakennomi",
                                                         "textures/abilities/goro/stormstep.png"))
                                                 .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                                         CooldownComponent.getTooltip(COOLDOWN),
                                                         ChargeComponent.getTooltip(CHARGE_TIME),
                                                         (e, a) -> new AbilityStat.Builder(ModI18nAbilities.DESCRIPTION_STAT_NAME_DAMAGE,
                                                                 BASE_DAMAGE,
                                                                 144.0F).build().getStatDescription())
                                                 .build("awakenawakennomi"));

    private final ChargeComponent chargeComponent;
    private final ChargeGuard chargeGuard;
    private final AnimationComponent animationComponent;
    private final DealDamageComponent dealDamageComponent;

    public StormstepAbility(AbilityCore<StormstepAbility> core) {
        super(core);

        this.chargeComponent = new ChargeComponent(this).addStartEvent(this::onChargeStart)
                                                        .addEndEvent(this::onChargeEnd);
        // Lets onChargeEnd tell a full charge from an interrupted one.
        this.chargeGuard = new ChargeGuard(this.chargeComponent);
        this.animationComponent = new AnimationComponent(this);
        this.dealDamageComponent = new DealDamageComponent(this);

        this.addComponents(this.chargeComponent, this.animationComponent, this.dealDamageComponent);

        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Nothing fires here; the bolt only comes from the charge end event.
        this.chargeComponent.startCharging(entity, CHARGE_TIME);
    }

    private void onChargeStart(LivingEntity entity, IAbility ability) {
        this.animationComponent.start(entity, ModAnimations.POINT_RIGHT_ARM, CHARGE_TIME);
    }

    private void onChargeEnd(LivingEntity entity, IAbility ability) {
        // An interrupted charge fires nothing: the pointing animation is stopped, and the cooldown
        // is the share of COOLDOWN that the guard computes.
        if (!this.chargeGuard.completed()) {
            this.animationComponent.stop(entity);
            this.cooldownComponent.startCooldown(entity, this.chargeGuard.partialCooldown(COOLDOWN));
            return;
        }

        // The target search and all damage below only run when m_5776_ on the entity's level is
        // false.
        if (entity.m_9236_().m_5776_()) {
            return;
        }

        LivingEntity first = this.findFirstTarget(entity);
        if (first == null) {
            // nothing aimed at: fizzle with a short cooldown
            entity.m_9236_().m_5594_(null, entity.m_20183_(), ModSounds.SHORT_DISCHARGE_SFX.get(),
                    SoundSource.PLAYERS, 1.0F, 1.2F);
            this.cooldownComponent.startCooldown(entity, WHIFF_COOLDOWN);
            return;
        }

        entity.m_9236_().m_5594_(null, entity.m_20183_(), ModSounds.LONG_ELECTRIC_DISCHARGE_SFX.get(),
                SoundSource.PLAYERS, 3.0F, 1.0F);

        // the bolt passes through Logia bodies
        DamageSource source = this.dealDamageComponent.getDamageSource(entity);
        // The source is built once and bypassLogia is set on its handler, so every hit of the
        // chain reuses the same configured source.
        IDamageSourceHandler handler = IDamageSourceHandler.getHandler(source);
        handler.bypassLogia();

        List<LivingEntity> struck = new ArrayList<>();
        // The first arc starts at m_146892_ of the user, and each later arc starts at the chest of
        // the previous target.
        Vec3 from = entity.m_146892_();
        float damage = BASE_DAMAGE;
        LivingEntity current = first;

        // The loop stops after MAX_TARGETS hits or as soon as findNextRelay finds no candidate, so
        // a lone target takes one hit.
        for (int jump = 0; jump < MAX_TARGETS && current != null; jump++) {
            Vec3 to = GoroHelper.chestPos(current);
            GoroHelper.spawnArc(entity, from, to, ARC_LIFETIME);

            this.zap(entity, current, damage, source);

            // The target is recorded even when zap skipped it as invulnerable, so the chain still
            // jumps from it and never returns to it.
            struck.add(current);
            from = to;
            // Decay applies after the hit, so the first target takes the full BASE_DAMAGE payload.
            damage *= DAMAGE_DECAY;
            current = this.findNextRelay(entity, current, struck);
        }

        // The full cooldown starts no matter how many jumps happened.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    private void zap(LivingEntity user, LivingEntity target, float payload, DamageSource source) {
        // An invulnerable target gets no damage, no effect and no sound.
        if (EffectsHelper.isInvulnerable(target)) {
            return;
        }
        // Example: a 90 payload on a target with ratio 0.5 gives 90 * (1 + 0.5 * 0.6) = 117 before
        // scaledDamage.
        float realDamage = payload * (1.0F + GoroHelper.getConductivityRatio(target) * CONDUCTIVITY_DAMAGE_BONUS);

        // reset the target's hit timers before the hit
        target.f_20916_ = 0;
        target.f_19802_ = 0;
        // Paralysis is applied only when hurtTarget reports the hit landed; the discharge sound
        // below plays either way.
        if (this.dealDamageComponent.hurtTarget(user, target, AwakenAbilityHelper.scaledDamage(realDamage), source)) {
            // Amplifier 0, not ambient, particles hidden, icon shown.
            target.m_7292_(new MobEffectInstance(ModEffects.PARALYSIS.get(), PARALYSIS_DURATION, 0,
                    false, false, true));
        }
        target.m_9236_().m_5594_(null, target.m_20183_(), ModSounds.SHORT_DISCHARGE_SFX.get(),
                SoundSource.PLAYERS, 2.0F, 1.0F);
    }

    /** the nearest enemy within the user's aim cone */
    private LivingEntity findFirstTarget(LivingEntity user) {
        Vec3 eye = user.m_146892_();
        Vec3 look = user.m_20154_().m_82541_();

        LivingEntity best = null;
        double bestDistance = Double.MAX_VALUE;
        for (LivingEntity candidate : this.nearbyEnemies(user, eye, FIRST_TARGET_RANGE)) {
            Vec3 delta = GoroHelper.chestPos(candidate).m_82546_(eye);
            double distance = delta.m_82553_();
            // A candidate whose chest sits on the eye point is skipped, which also keeps the
            // division below from using a near-zero distance.
            if (distance < 0.0001D) {
                continue;
            }
            // The direction to the candidate is scaled to unit length before it is compared with
            // the normalized look, so only the angle matters; among the candidates that pass, the
            // closest wins.
            if (look.m_82526_(delta.m_82490_(1.0D / distance)) >= AIM_TOLERANCE && distance < bestDistance) {
                bestDistance = distance;
                best = candidate;
            }
        }
        return best;
    }

    /** the not yet struck enemy around the relay that conducts best */
    private LivingEntity findNextRelay(LivingEntity user, LivingEntity relay, List<LivingEntity> struck) {
        // The range grows with the conductivity of the entity the bolt is leaving, not with that
        // of the candidate.
        float range = BASE_JUMP_RANGE + GoroHelper.getConductivity(relay) * JUMP_RANGE_PER_CONDUCTIVITY;
        Vec3 origin = GoroHelper.chestPos(relay);

        LivingEntity best = null;
        // Starting at -1 lets a candidate with zero conductivity still be chosen. When
        // conductivities are equal, the candidate found first is kept because the comparison is
        // strict.
        float bestConductivity = -1.0F;
        for (LivingEntity candidate : this.nearbyEnemies(user, origin, range)) {
            // Distance plays no part here, so a farther enemy with better conductivity beats a
            // nearer one.
            if (struck.contains(candidate)) {
                continue;
            }
            float conductivity = GoroHelper.getConductivity(candidate);
            if (conductivity > bestConductivity) {
                bestConductivity = conductivity;
                best = candidate;
            }
        }
        return best;
    }

    /**
     * Collects entities within radius of origin that match the user's enemy-faction predicate,
     * then drops the user itself.
     */
    private List<LivingEntity> nearbyEnemies(LivingEntity user, Vec3 origin, double radius) {
        List<LivingEntity> found = WyHelper.getNearbyEntities(origin, user.m_9236_(), radius,
                ModEntityPredicates.getEnemyFactions(user), LivingEntity.class);
        found.remove(user);
        // Also drops entities for which m_6084_ is false and players for which m_5833_ is true.
        found.removeIf(e -> !e.m_6084_() || (e instanceof Player p && p.m_5833_()));
        return found;
    }
}
