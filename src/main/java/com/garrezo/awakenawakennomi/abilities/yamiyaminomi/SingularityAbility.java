package com.garrezo.awakenawakennomi.abilities.yamiyaminomi;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.awakenawakennomi.util.EffectsHelper;
import com.garrezo.akumalib.util.PullProfile;
import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.TargetPredicate;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.TargetHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * <b>Singularity</b> — Yami Yami no Mi.
 *
 * <p>Charged ability: once the charge completes, every block the user has absorbed is consumed
 * and collapsed onto a point ahead ({@code aimPoint}), pulling in everything within the radius,
 * dealing {@code [MIN, MAX]} damage and rooting the targets. The damage scales with how many
 * blocks were consumed, and the hoard is emptied.
 */
public class SingularityAbility extends Ability {

    /*
     * The impact scales with how many blocks the user has hoarded: an empty hoard deals
     * MIN_DAMAGE; a hoard at or above STOCK_HIGH deals MAX_DAMAGE.
     */
    /** Damage floor — the impact when the hoard is empty. */
    private static final float MIN_DAMAGE = 90;
    /** Damage cap — the impact at or above a full {@link YamiHelper#STOCK_HIGH} hoard. */
    private static final float MAX_DAMAGE = 270;
    /** Radius of everything drawn into the point on impact. */
    private static final float RADIUS = 12;
    /** How far ahead of the user the singularity is placed. */
    private static final double RANGE = 40;
    /** Ticks to charge before the singularity collapses. */
    private static final int CHARGE_TIME = 60;
    /**
     * Cooldown for a completed collapse. ABORTED_COOLDOWN is used when the charge is cut short.
     */
    private static final float COOLDOWN = 1800;
    private static final float ABORTED_COOLDOWN = 200;
    /** How long the collapse keeps victims rooted. */
    private static final int HELD_TICKS = 40;
    /** Per-block strength of the collapse's inward pull. */
    private static final PullProfile COLLAPSE_PULL = PullProfile.builder().perBlock(0.35).build();

    public static final RegistryObject<AbilityCore<SingularityAbility>> INSTANCE =
            AwakenRegistry.registerAbility("singularity", "Singularity", (id, name) ->
                    new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, SingularityAbility::new)
                            .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/yami/singularity.png"))
                            .setUnlockCheck(YamiHelper::canUnlock)
                            .setSourceElement(SourceElement.GRAVITY)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                                    Pair.of("Collapses every block the user has swallowed onto a single point, dragging everything nearby into it.", null),
                                    Pair.of("The more blocks were swallowed the stronger the collapse, and it uses all of them.", null)))
                            .addAdvancedDescriptionLine(
                                    AbilityDescriptionLine.NEW_LINE,
                                    (e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_COLLAPSE_DAMAGE, MIN_DAMAGE, MAX_DAMAGE).build().getStatDescription(0),
                                    (e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_COLLAPSE_RADIUS, RADIUS).build().getStatDescription(0),
                                    (e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_FULL_HOARD, YamiHelper.STOCK_HIGH).build().getStatDescription(0),
                                    SingularityAbility::describeStock,
                                    ChargeComponent.getTooltip(CHARGE_TIME),
                                    CooldownComponent.getTooltip(COOLDOWN))
                            .build("awakenawakennomi"));

    /** Hold-to-charge — particles gather around the user while charging. */
    private final ChargeComponent chargeComponent = new ChargeComponent(this)
            .addStartEvent(this::onChargeStart)
            .addTickEvent(this::onChargeTick)
            .addEndEvent(this::onChargeEnd);
    /**
     * Applies the collapse hit to each target in the radius.
     */
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * Counts ticks within the current charge. It is reset to 0 at both charge start and charge
     * end, so a new charge always restarts the particle spiral.
     */
    private int chargeTicks = 0;
    /** Tells whether the charge ran to completion or was cut short. */
    private final ChargeGuard chargeGuard = new ChargeGuard(chargeComponent);

    public SingularityAbility(AbilityCore<SingularityAbility> core) {
        super(core);
        this.addComponents(this.chargeComponent, this.dealDamageComponent, this.animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Tooltip line with the current absorbed-block count and the damage the collapse would deal,
     * read from {@link YamiHelper#getAbsorbedStock}.
     */
    private static Component describeStock(LivingEntity entity, IAbility ability) {
        // The tooltip can be built without an entity; returning null then yields no stock line.
        if (entity == null) return null;
        int stock = YamiHelper.getAbsorbedStock(entity);
        float damage = damageFor(stock);
        // Shows the raw damageFor value truncated to int. The actual hit goes through
        // AwakenAbilityHelper.scaledDamage first.
        return Component.m_237110_("ability.awakenawakennomi.singularity.stock", stock, (int) damage);
    }

    /** Impact damage — scales linearly with the hoard between {@link #MIN_DAMAGE} and {@link #MAX_DAMAGE}. */
    private static float damageFor(int stock) {
        // The ratio is clamped to [0, 1], so a hoard larger than STOCK_HIGH gives no extra damage.
        // For example, 11000 blocks gives 0.5, so 90 + 180 × 0.5 = 180; 30000 blocks gives 270.
        float ratio = Mth.m_14036_(stock / (float) YamiHelper.STOCK_HIGH, 0F, 1F);
        return MIN_DAMAGE + (MAX_DAMAGE - MIN_DAMAGE) * ratio;
    }

    /**
     * Using the ability again while charging is ignored, so the charge timer is never restarted
     * mid-charge.
     */
    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (this.chargeComponent.isCharging())
            return;
        this.chargeComponent.startCharging(entity, CHARGE_TIME);
    }

    private void onChargeStart(LivingEntity entity, IAbility ability) {
        this.chargeTicks = 0;
        this.animationComponent.start(entity, ModAnimations.POINT_ARMS, CHARGE_TIME);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), AwakenSounds.SINGULARITY_CHARGE.get(), SoundSource.PLAYERS, 2.2F, 0.8F);
    }

    private void onChargeTick(LivingEntity entity, IAbility ability) {
        this.chargeTicks++;
        // The counter advances on both sides, but particles are only spawned server-side, every
        // 5th tick. That is 12 bursts over a 60-tick charge.
        if (!(entity.m_9236_() instanceof ServerLevel level) || this.chargeTicks % 5 != 0)
            return;
        /* Particles close in around the user as the charge builds. */
        float progress = this.chargeTicks / (float) CHARGE_TIME;
        // The spread radius shrinks from 4.5 toward 0.5 as the charge fills. At tick 30 it is 4 ×
        // 0.5 + 0.5 = 2.5; at tick 60 it is 0.5.
        double r = 4.0 * (1.0 - progress) + 0.5;
        level.m_8767_(ParticleTypes.f_123762_, entity.m_20185_(), entity.m_20227_(0.6), entity.m_20189_(), 8, r, 0.4, r, 0.01);
    }

    private void onChargeEnd(LivingEntity entity, IAbility ability) {
        this.animationComponent.stop(entity);
        /* An incomplete charge gets the short cooldown and no collapse. */
        boolean completed = this.chargeGuard.completed();
        this.chargeTicks = 0;
        // An aborted charge leaves the hoard untouched, since consumeStock is only reached through
        // collapse.
        if (!completed) {
            this.cooldownComponent.startCooldown(entity, ABORTED_COOLDOWN);
            return;
        }
        // Outside a ServerLevel the method returns before collapse, so no hoard is spent and no
        // full cooldown is started.
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;
        // The singularity centre is the aim point, up to RANGE (40) blocks ahead.
        this.collapse(level, entity, AkumaTargeting.aimPoint(entity, RANGE));
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /** Consume the absorbed stock, draw in everything near the point, and deal damage scaled by that amount. */
    private void collapse(ServerLevel level, LivingEntity entity, Vec3 centre) {
        /* The whole hoard is spent on the collapse. */
        int spent = YamiHelper.consumeStock(entity);
        // An empty or missing hoard makes spent 0, which still deals MIN_DAMAGE.
        float damage = damageFor(spent);

        // The hoard is already cleared before targets are gathered, so it is spent even if nothing
        // is in range.
        List<LivingEntity> targets = TargetHelper.getEntitiesInArea(level, entity, centre, RADIUS,
                TargetPredicate.DEFAULT_AREA_CHECK, LivingEntity.class);
        for (LivingEntity target : targets) {
            // The user never pulls, damages or roots themselves.
            if (target == entity)
                continue;
            /* Pull everything to the point, damage it unless invulnerable, then root it. */
            AkumaMotion.pullToward(target, centre, COLLAPSE_PULL);
            // Invulnerable targets are still pulled and rooted; only the damage and the two field
            // resets are skipped.
            if (!EffectsHelper.isInvulnerable(target)) {
                target.f_20916_ = 0;
                target.f_19802_ = 0;
                this.dealDamageComponent.hurtTarget(entity, target, AwakenAbilityHelper.scaledDamage(damage),
                        this.dealDamageComponent.getDamageSource(entity));
            }
            // Every target is rooted for HELD_TICKS (40) at amplifier 0, with the effect's own
            // particles hidden.
            target.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), HELD_TICKS, 0, false, false));
        }
        // The particle intensity uses the spent count, not the post-clear hoard, which is now 0.
        this.drawCollapse(level, centre, spent);
        level.m_5594_(null, BlockPos.m_274446_(centre), AwakenSounds.SINGULARITY_COLLAPSE.get(), SoundSource.PLAYERS, 3.5F, 0.7F);
    }

    /** Particles converging on the point, intensifying with how stocked the singularity was. */
    private void drawCollapse(ServerLevel level, Vec3 centre, int spent) {
        /* Each swallowed block strengthens the collapse — more stock, more particles. */
        float weight = Mth.m_14036_(spent / (float) YamiHelper.STOCK_HIGH, 0F, 1F);
        int rings = 6;
        for (int ring = 0; ring < rings; ring++) {
            // Ring radii go 12, 10, 8, 6, 4, 2, and each ring sits 0.3 higher than the last.
            double r = RADIUS * (1.0 - ring / (double) rings);
            // The point count is clamped to 6..16. The outer three rings get 16 points, then 12,
            // 8, and 6 for r = 2 (raw 4).
            int points = Mth.m_14045_((int) (r * 2), 6, 16);
            for (int p = 0; p < points; p++) {
                double angle = (Math.PI * 2) * p / points;
                level.m_8767_(ParticleTypes.f_123755_,
                        centre.f_82479_ + Math.cos(angle) * r, centre.f_82480_ + 0.4 + ring * 0.3, centre.f_82481_ + Math.sin(angle) * r,
                        2, 0.1, 0.1, 0.1, 0.01);
            }
        }
        level.m_8767_(ParticleTypes.f_235902_, centre.f_82479_, centre.f_82480_ + 0.6, centre.f_82481_,
                1, 0, 0, 0, 0);
        // The burst ranges from 40 particles for an empty hoard to 160 at or above STOCK_HIGH.
        level.m_8767_(ParticleTypes.f_123765_, centre.f_82479_, centre.f_82480_ + 0.6, centre.f_82481_,
                40 + (int) (120 * weight), 0.6, 0.6, 0.6, 0.05);
    }
}
