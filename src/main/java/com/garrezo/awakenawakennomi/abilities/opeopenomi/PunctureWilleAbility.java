/*
 * Runs a charged area attack for a user inside a K-Room, checked both when starting and while
 * charging. A use starts a CHARGE_TIME charge with a punch animation and sound, and the charge
 * emits particles every fourth tick on the server. When the charge ends, ChargeGuard decides the
 * outcome. A cut-short charge gets only ABORTED_COOLDOWN. A completed charge on the server finds
 * an aim point up to RANGE away, strikes and launches every living entity within RADIUS of it
 * except the user, draws a particle spire and ring, and starts COOLDOWN.
 */
package com.garrezo.awakenawakennomi.abilities.opeopenomi;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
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
import xyz.pixelatedw.mineminenomi.api.damagesources.TargetPredicate;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.TargetHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

public class PunctureWilleAbility extends Ability {

    /**
     * RADIUS sizes the target area and also scales the spire spread and the ring of particles in
     * drawSpire.
     */
    private static final float DAMAGE = 130f;
    private static final float RADIUS = 6f;
    private static final double RANGE = 40;

    private static final int CHARGE_TIME = 40;
    private static final int COOLDOWN = 1200;
    private static final int ABORTED_COOLDOWN = 200;
    private static final int SPIRE_HEIGHT = 16;

    /**
     * The tooltip stats read the same constants the attack uses, so changing DAMAGE, RADIUS or
     * RANGE changes the text too; RANGE is cast because the stat builder takes a float.
     */
    public static final RegistryObject<AbilityCore<PunctureWilleAbility>> INSTANCE = AwakenRegistry.registerAbility("puncture_wille", "Puncture Wille", (id, name) -> {
        var desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
            ImmutablePair.of("The user plants the coated hand and a huge spike of Room comes out of the ground where they are aiming.", null),
            ImmutablePair.of("Everything around it is run through, ignoring armor, and thrown into the air.", null));
        return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, PunctureWilleAbility::new)
            .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/ope/puncture_wille.png"))
            .setUnlockCheck(OpeHelper::canUnlock)
            .addDescriptionLine(desc)
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                (e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_PUNCTURE_DAMAGE, DAMAGE).build().getStatDescription(0),
                (e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_PUNCTURE_RADIUS, RADIUS).build().getStatDescription(0),
                (e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_PUNCTURE_RANGE, (float) RANGE).build().getStatDescription(0),
                ChargeComponent.getTooltip(CHARGE_TIME),
                CooldownComponent.getTooltip(COOLDOWN))
            .build("awakenawakennomi");
    });

    /**
     * Start, tick and end callbacks all share chargeTicks and animationComponent, so they must
     * stay on this single component.
     */
    private final ChargeComponent chargeComponent = new ChargeComponent(this)
        .addStartEvent(this::onChargeStart)
        .addTickEvent(this::onChargeTick)
        .addEndEvent(this::onChargeEnd);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * Wraps the same chargeComponent; onChargeEnd uses its completed() result to choose between
     * erupting and the short aborted cooldown.
     */
    private final ChargeGuard chargeGuard = new ChargeGuard(this.chargeComponent);

    /**
     * Counts ticks of the current charge only to pace the particles; it is zeroed at both start
     * and end so a new charge never inherits an old count.
     */
    private int chargeTicks = 0;

    public PunctureWilleAbility(AbilityCore<PunctureWilleAbility> core) {
        super(core);
        this.addComponents(this.chargeComponent, this.animationComponent);
        this.addCanUseCheck(OpeHelper::requiresKRoom);
        this.addContinueUseCheck(OpeHelper::requiresKRoom);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A second use while charging is ignored instead of restarting the charge and resetting
        // its progress.
        if (this.chargeComponent.isCharging()) return;
        this.chargeComponent.startCharging(entity, CHARGE_TIME);
    }

    private void onChargeStart(LivingEntity entity, IAbility ability) {
        this.chargeTicks = 0;
        this.animationComponent.start(entity, ModAnimations.CHARGE_PUNCH, CHARGE_TIME);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), AwakenSounds.PUNCTURE_WILLE_CHARGE.get(), SoundSource.PLAYERS, 2.2F, 0.8F);
    }

    private void onChargeTick(LivingEntity entity, IAbility ability) {
        this.chargeTicks++;
        // The counter rises on every side before this check, but particles are sent only from the
        // server level.
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;

        // Gives one burst on ticks 4, 8, 12 and so on; with CHARGE_TIME 40 that is at most ten
        // bursts.
        if (this.chargeTicks % 4 == 0) {
            level.m_8767_(ParticleTypes.f_123810_,
                entity.m_20185_(), entity.m_20227_(0.2D), entity.m_20189_(),
                4, 0.4D, 0.1D, 0.4D, 0.01D);
        }
    }

    private void onChargeEnd(LivingEntity entity, IAbility ability) {
        // Read before any reset below, since the guard's answer is what decides the branch.
        boolean completed = this.chargeGuard.completed();
        this.chargeTicks = 0;
        this.animationComponent.stop(entity);

        // An unfinished charge erupts nothing and gets the shorter ABORTED_COOLDOWN (200) instead
        // of COOLDOWN (1200).
        if (!completed) {
            this.cooldownComponent.startCooldown(entity, ABORTED_COOLDOWN);
            return;
        }

        // On a client level the method stops here, so the eruption and the full cooldown happen
        // only on the server.
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        Vec3 impact = AkumaTargeting.aimPoint(entity, RANGE);
        this.erupt(level, entity, impact);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    private void erupt(ServerLevel level, LivingEntity entity, Vec3 impact) {
        // Targets are gathered around the impact point, not around the user, filtered by
        // TargetPredicate.DEFAULT_AREA_CHECK.
        List<LivingEntity> targets = TargetHelper.getEntitiesInArea(
            level, entity, impact, RADIUS, TargetPredicate.DEFAULT_AREA_CHECK, LivingEntity.class);

        for (LivingEntity target : targets) {
            // The user is skipped explicitly, so standing inside the radius of their own spike
            // does no harm.
            if (target == entity) continue;
            OpeHelper.strikeNow(entity, target, DAMAGE);
            // Set after the strike, giving each target a straight upward motion of 1.35 with no
            // sideways push.
            AbilityHelper.setDeltaMovement(target, 0, 1.35, 0);
        }

        // Visuals and the eruption sound play even when no target was found.
        this.drawSpire(level, impact);
        level.m_5594_(null, BlockPos.m_274446_(impact), AwakenSounds.PUNCTURE_WILLE_ERUPT.get(), SoundSource.PLAYERS, 3.5F, 0.75F);
    }

    private void drawSpire(ServerLevel level, Vec3 base) {
        // Builds SPIRE_HEIGHT (16) layers one block apart, each narrower than the one below.
        for (int y = 0; y < SPIRE_HEIGHT; y++) {
            double taper = 1.0D - (double) y / SPIRE_HEIGHT;
            // The raw spread is 6 * 0.35 * taper: 2.1 at y = 0, 1.05 at y = 8 and about 0.13 at y
            // = 15, passed through Mth.m_14008_ with the bounds 0.15 and 2.2.
            double spread = Mth.m_14008_(RADIUS * 0.35D * taper, 0.15D, 2.2D);
            level.m_8767_(ParticleTypes.f_123810_,
                base.f_82479_, base.f_82480_ + y, base.f_82481_,
                6, spread, 0.35D, spread, 0.01D);
        }

        level.m_8767_(ParticleTypes.f_235902_,
            base.f_82479_, base.f_82480_ + 0.5D, base.f_82481_,
            1, 0, 0, 0, 0);
        // With RADIUS 6, RADIUS * 8 is 48, and 48 and 220 are the bounds passed in; for a ring of
        // 48, stepping i by 8 gives six bursts 60 degrees apart on a circle of radius RADIUS, 0.2
        // above the base.
        int ring = Mth.m_14045_((int) (RADIUS * 8), 48, 220);
        for (int i = 0; i < ring; i += 8) {
            double angle = Math.PI * 2D * i / ring;
            double r = RADIUS;
            level.m_8767_(ParticleTypes.f_123796_,
                base.f_82479_ + Math.cos(angle) * r, base.f_82480_ + 0.2D, base.f_82481_ + Math.sin(angle) * r,
                2, 0.2D, 0.1D, 0.2D, 0.02D);
        }
    }
}
