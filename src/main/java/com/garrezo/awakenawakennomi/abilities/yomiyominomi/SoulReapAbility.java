/*
 * Implements a charged dash. Using the ability starts a charge. When the charge ends on the
 * server, an interrupted charge gets only a short cooldown. A completed charge teleports the user
 * forward, damages enemies on the path that aren't invulnerable and gives them the soul-severed
 * effect, draws a particle trail from the old position to the new one, and starts the full
 * cooldown. The charge callbacks share the chargeTicks counter. The teleport destination must be
 * computed before targets are gathered, because the length of the target line is read from the
 * teleport component.
 */
package com.garrezo.awakenawakennomi.abilities.yomiyominomi;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.awakenawakennomi.util.EffectsHelper;
import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.TeleportComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.i18n.ModI18nAbilities;

public class SoulReapAbility extends Ability {

    /**
     * Used as the charge length in onUse and as the animation length in onChargeStart, so the arm
     * animation lasts exactly as long as the charge.
     */
    private static final int CHARGE_TIME = 20;
    private static final float DISTANCE = 30;
    private static final float WIDTH = 3;
    public static final float DAMAGE = 75;
    /**
     * 20 * 20 = 400 ticks for the soul-severed effect on each hit target.
     */
    private static final int SEVERED_TICKS = 20 * 20;
    /**
     * Full cooldown after a finished dash; ABORT_COOLDOWN replaces it when the charge is cut
     * short, so a failed cast costs 40 against 500.
     */
    private static final float COOLDOWN = 500;
    private static final float ABORT_COOLDOWN = 40;

    public static final RegistryObject<AbilityCore<SoulReapAbility>> INSTANCE = AwakenRegistry.registerAbility(
            "soul_reap", "Soul Reap",
            (id, name) -> new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, SoulReapAbility::new)
                    .setUnlockCheck(YomiHelper::canUnlock)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                            Pair.of("The user's soul dashes forward through every enemy in its way, "
                                    + "cutting their souls and not their bodies.", null),
                            Pair.of("Armour does nothing against it and enemies with a cut soul have "
                                    + "a lot less max health for a while.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            ChargeComponent.getTooltip(CHARGE_TIME),
                            RangeComponent.getTooltip(DISTANCE, RangeComponent.RangeType.LINE),
                            (e, a) -> new AbilityStat.Builder(ModI18nAbilities.DESCRIPTION_STAT_NAME_DAMAGE, DAMAGE, DAMAGE)
                                    .build().getStatDescription())
                    .setSourceType(SourceType.SLASH).setSourceElement(SourceElement.ICE)
                    .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/yomi/soul_reap.png"))
                    .build("awakenawakennomi")
    );

    /**
     * The three charge events run as start, tick, end; all of the dash itself happens in the end
     * event.
     */
    private final ChargeComponent chargeComponent = new ChargeComponent(this)
            .addStartEvent(this::onChargeStart)
            .addTickEvent(this::onChargeTick)
            .addEndEvent(this::onChargeEnd);
    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final TeleportComponent teleportComponent = new TeleportComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /**
     * Counts ticks of the current charge, used only for the particle rhythm; it is reset on both
     * start and end, so each new charge begins at zero.
     */
    private int chargeTicks = 0;
    /**
     * Wraps the charge component so onChargeEnd can tell a finished charge from an interrupted
     * one.
     */
    private final ChargeGuard chargeGuard = new ChargeGuard(chargeComponent);

    public SoulReapAbility(AbilityCore<SoulReapAbility> core) {
        super(core);
        // Per these setters, the teleport keeps going past entities it hits and blocks height
        // gain, so the dash stays a flat line along the target line gathered in onChargeEnd.
        teleportComponent.setStopIfHit(false);
        teleportComponent.setBlockYGain(true);
        this.addComponents(chargeComponent, rangeComponent, teleportComponent, animationComponent);
        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        // A second use while charging is ignored, so the charge isn't restarted and its ticks
        // aren't reset.
        if (chargeComponent.isCharging()) {
            return;
        }
        chargeComponent.startCharging(entity, CHARGE_TIME);
    }

    private void onChargeStart(LivingEntity entity, IAbility ability) {
        chargeTicks = 0;
        animationComponent.start(entity, ModAnimations.LOWERING_RIGHT_ARM, CHARGE_TIME);
    }

    private void onChargeTick(LivingEntity entity, IAbility ability) {
        chargeTicks++;
        // The counter advances before the side check, so it counts on both sides; only the server
        // shows the effect.
        if (!(entity.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        // Every fourth tick: ticks 4, 8, 12, 16 and 20 of a 20-tick charge, five bursts in all.
        if (chargeTicks % 4 == 0) {
            serverLevel.m_8767_(ParticleTypes.f_123746_, entity.m_20185_(), entity.m_20186_() + 1, entity.m_20189_(), 3, 0.3, 0.5, 0.3, 0.01);
        }
    }

    private void onChargeEnd(LivingEntity entity, IAbility ability) {
        // The guard's result is read first, before any state is reset.
        boolean completed = chargeGuard.completed();
        chargeTicks = 0;

        // Off the server nothing happens, not even a cooldown.
        if (!(entity.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        // An interrupted charge gets only the short cooldown and no dash.
        if (!completed) {
            this.cooldownComponent.startCooldown(entity, ABORT_COOLDOWN);
            return;
        }

        // Saved before teleporting so the trail can run from here to the landing spot.
        Vec3 start = entity.m_20182_();
        teleportComponent.calculateDestination(entity, DISTANCE);
        // Targets are gathered from the starting position over the teleport distance actually
        // computed (up to DISTANCE), so only entities on the travelled path are hit.
        List<LivingEntity> targets = rangeComponent.getTargetsInLine(entity, teleportComponent.getTeleportDistance(), WIDTH);

        serverLevel.m_5594_(null, entity.m_20183_(), AwakenSounds.SOUL_REAP.get(), SoundSource.PLAYERS, 2.0f, 1.0f);

        teleportComponent.teleport(entity);
        spawnTrail(serverLevel, start, entity.m_20182_());

        for (LivingEntity target : targets) {
            // Skips the user, entities EffectsHelper reports as invulnerable, and anyone
            // AkumaTargeting doesn't count as an enemy.
            if (target == entity || EffectsHelper.isInvulnerable(target) || !AkumaTargeting.isEnemy(entity, target)) {
                continue;
            }

            /* Clear invulnerability frames so the hit always lands. */
            target.f_19802_ = 0;
            target.f_20916_ = 0;
            // Deals DAMAGE through the owner-sourced soul damage from YomiHelper, then adds the
            // severed effect for SEVERED_TICKS at level 0.
            target.m_6469_(YomiHelper.soulDamage(entity), DAMAGE);
            target.m_7292_(new MobEffectInstance(AwakenEffects.SOUL_SEVERED.get(), SEVERED_TICKS, 0, false, true, true));
            serverLevel.m_8767_(ParticleTypes.f_123745_, target.m_20185_(), target.m_20186_() + 1, target.m_20189_(),
                    12, 0.3, 0.6, 0.3, 0.02);
        }

        // The full cooldown starts even when no target was hit.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    private static void spawnTrail(ServerLevel serverLevel, Vec3 from, Vec3 to) {
        Vec3 step = to.m_82546_(from);
        // One point per 1.5 blocks of travel: a 30-block dash gives 20 intervals and 21 points.
        // The max(1, ...) keeps the divisor above zero for dashes under 1.5 blocks, so a 0-block
        // dash still gets two points at the same spot.
        int points = Math.max(1, (int) (step.m_82553_() / 1.5));
        for (int i = 0; i <= points; i++) {
            // i / points runs from 0 to 1, so the first point sits at from and the last at to.
            Vec3 p = from.m_82549_(step.m_82490_((double) i / points));
            serverLevel.m_8767_(ParticleTypes.f_175821_, p.f_82479_, p.f_82480_ + 1, p.f_82481_, 3, 0.2, 0.4, 0.2, 0.01);
        }
    }

}
