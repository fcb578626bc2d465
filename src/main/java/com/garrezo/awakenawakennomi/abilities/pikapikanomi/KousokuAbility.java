package com.garrezo.awakenawakennomi.abilities.pikapikanomi;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.awakenawakennomi.util.EffectsHelper;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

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
import xyz.pixelatedw.mineminenomi.init.ModSounds;
import xyz.pixelatedw.mineminenomi.init.i18n.ModI18nAbilities;

/**
 * Pika Pika no Mi - "Kousoku" ({@code awakenawakennomi:kousoku}):
 * <p><b>The instant beam of light.</b> The user charges for a moment and then fires a beam that
 * hits instantly and bounces off surfaces. Every target along the beam takes damage and a short
 * Blindness (3 sec).
 * <p>If the charge is interrupted or nobody is hit, only a short cooldown is applied.
 * <p>Damage: 40% in complete darkness, 100% in full light (scaled by the light level at the target).
 */
public class KousokuAbility extends Ability {

    /**
     * 30 ticks is 1.5 s at 20 ticks per second.
     */
    private static final int CHARGE_TIME = 30;       // ticks of charging before the shot
    private static final float COOLDOWN = 450f;      // ticks (~22.5 s)
    private static final float WHIFF_COOLDOWN = 80f; // shorter cooldown when the charge fails or nothing is hit

    private static final float BASE_DAMAGE = 110f;   // damage in full light
    /**
     * Damage grows linearly with light. At lit 0 it is 110 * 0.4 = 44, at 0.5 it is 110 * 0.7 =
     * 77, and at 1 it is the full 110, all before scaledDamage.
     */
    private static final float DARKNESS_FLOOR = 0.4f; // 40% of the damage in complete darkness

    private static final double BEAM_LENGTH = 96.0;
    private static final int MAX_BOUNCES = 4;        // how many times the beam bounces
    private static final double BEAM_WIDTH = 0.8;    // width around each beam segment in which targets are hit

    // Blindness applied to every target hit.
    private static final int BLIND_DURATION = 60;

    /**
     * The tooltip range of 44 to 110 uses a literal 0.4 that must track DARKNESS_FLOOR.
     */
    public static final RegistryObject<AbilityCore<KousokuAbility>> INSTANCE = AwakenRegistry.registerAbility(
            "kousoku",
            "Kousoku",
            (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                        ImmutablePair.of("Fires a beam of light that hits instantly, striking everything along the line of sight", null),
                        ImmutablePair.of("The beam bounces off surfaces to reach down corridors and around corners.", null),
                        ImmutablePair.of("Deals massive damage in daylight but barely anything in the dark", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, KousokuAbility::new)
                        .addDescriptionLine(desc)
                        .setUnlockCheck(PikaHelper::canUnlock)
                        .setSourceElement(SourceElement.LIGHT)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/pika/kousoku.png"))
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ChargeComponent.getTooltip(CHARGE_TIME),
                                (e, a) -> new AbilityStat.Builder(ModI18nAbilities.DESCRIPTION_STAT_NAME_DAMAGE,
                                        BASE_DAMAGE * 0.4F, BASE_DAMAGE)
                                        .build().getStatDescription())
                        .build("awakenawakennomi");
            });

    private final ChargeComponent chargeComponent = new ChargeComponent(this)
            .addStartEvent(this::onChargeStart)
            .addTickEvent((entity, ability) -> this.chargeTicks++)
            .addEndEvent(this::onChargeEnd);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private int chargeTicks = 0;
    /**
     * Declared after chargeComponent on purpose. Field initialisers run in order, so placing this
     * line above it would hand ChargeGuard a null component.
     */
    private final ChargeGuard chargeGuard = new ChargeGuard(chargeComponent);

    public KousokuAbility(AbilityCore<KousokuAbility> core) {
        super(core);
        this.addComponents(chargeComponent, animationComponent, dealDamageComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A press during charging is ignored, so it cannot restart the 30-tick charge.
        if (chargeComponent.isCharging()) return;
        chargeComponent.startCharging(entity, CHARGE_TIME);
    }

    private void onChargeStart(LivingEntity entity, IAbility ability) {
        this.chargeTicks = 0;
        // Animation and sound run only when m_5776_() is false. onChargeEnd applies the same check
        // before the shot, so beam, damage and cooldowns run on one side only.
        if (!entity.m_9236_().m_5776_()) {
            animationComponent.start(entity, ModAnimations.AIM_SNIPER);
            // Charging sound.
            entity.m_9236_().m_5594_(null, entity.m_20183_(), ModSounds.PIKA_CHARGE_SFX.get(),
                    SoundSource.PLAYERS, 2.0F, 1.2F);
        }
    }

    private void onChargeEnd(LivingEntity entity, IAbility ability) {
        // Stopped before any return, so the aim animation ends on both sides and also on failed
        // charges.
        animationComponent.stop(entity);

        // Read before the counter reset on the next line. A charge that did not complete fires
        // nothing.
        boolean aimed = chargeGuard.completed();
        // Cleared on every path, so the next charge counts from zero.
        this.chargeTicks = 0;
        if (entity.m_9236_().m_5776_()) return;
        if (!aimed) {
            cooldownComponent.startCooldown(entity, WHIFF_COOLDOWN);
            return;
        }

        // Trace the beam with its bounces from the user; the segments are also what gets drawn.
        List<PikaHelper.Segment> path = PikaHelper.traceReflected(entity, BEAM_LENGTH, MAX_BOUNCES);
        // The beam is always drawn, even if nothing is hit.
        for (PikaHelper.Segment s : path) {
            PikaHelper.spawnBeam(entity, s);
        }
        // One shot sound at the user, not at every segment.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), ModSounds.PIKA_SFX.get(),
                SoundSource.PLAYERS, 3.0F, 1.0F);
        // Collect every target along all beam segments.
        List<LivingEntity> targets = PikaHelper.collectTargets(entity, path, BEAM_WIDTH);

        // A miss still costs the 80-tick cooldown, after the beam and sound above have already
        // played.
        if (targets.isEmpty()) {
            cooldownComponent.startCooldown(entity, WHIFF_COOLDOWN);
            return;
        }

        // The beam ignores Logia intangibility.
        DamageSource source = dealDamageComponent.getDamageSource(entity);
        // One source is built and marked once, then shared by every target, so bypassLogia must
        // run before the loop.
        IDamageSourceHandler handler = IDamageSourceHandler.getHandler(source);
        handler.bypassLogia();

        for (LivingEntity target : targets) {
            fire(entity, target, source);
        }
        // The full 450-tick cooldown applies once the list is non-empty, even if every target was
        // skipped as invulnerable.
        cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    private void fire(LivingEntity user, LivingEntity target, DamageSource source) {
        // Invulnerable targets get neither damage nor the Blindness effect.
        if (EffectsHelper.isInvulnerable(target)) return;
        // Light is sampled per target, so one beam can hit different targets for different
        // amounts.
        float lit = PikaHelper.getLightRatio(user, target);
        float dmg = BASE_DAMAGE * (DARKNESS_FLOOR + (1f - DARKNESS_FLOOR) * lit);
        // Clear hurt time and invulnerability frames so the hit always lands.
        target.f_20916_ = 0;
        target.f_19802_ = 0;
        // scaledDamage is applied to the light-scaled value, not to BASE_DAMAGE.
        dealDamageComponent.hurtTarget(user, target, AwakenAbilityHelper.scaledDamage(dmg), source);
        // Short Blindness on every target hit.
        target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, BLIND_DURATION, 0, false, false));
    }
}
