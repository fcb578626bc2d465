/*
 * Charges for CHARGE_TIME after use, then on a full charge flings the user along their look
 * vector, sets off a non-destructive explosion at the launch spot and starts the long cooldown.
 * The launch clears hasFallDamage, arms landingQuakePending and stamps launchGametime;
 * onDamageTaken then cancels the next fall-damage hit, while tickEvent fires the landing quake
 * once the user is back on the ground inside LANDING_WINDOW and restores fall damage if no fall
 * hit came. The charge callbacks reset and count chargeTicks, and a ChargeGuard wrapping the
 * charge component decides whether the charge ended complete.
 */
package com.garrezo.awakenawakennomi.abilities.guraguranomi;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.util.ToolTipHelper;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityExplosion;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DamageTakenComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ExplosionComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.TargetPredicate;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;
import xyz.pixelatedw.mineminenomi.api.helpers.TargetHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModParticleEffects;
import xyz.pixelatedw.mineminenomi.init.ModSounds;
import xyz.pixelatedw.mineminenomi.particles.effects.CommonExplosionParticleEffect;

// Funshin: a quake under the user's feet launches them along their look
// direction; landing sends a second quake through nearby enemies.
public class FunshinAbility extends Ability {

    private static final float COOLDOWN = 500;
    private static final float CHARGE_TIME = 20;
    private static final float POWER = 20;
    /**
     * Multiplies each axis of the look vector, so looking straight up gives a vertical push of 12
     * and looking level gives 12 spread over the horizontal axes.
     */
    private static final float LAUNCH_SPEED = 12;
    private static final int EXPLOSION_SIZE = 10;
    /**
     * Damage of the launch explosion, set as a fixed amount on it and shown through the explosion
     * tooltip.
     */
    private static final float STATIC_DAMAGE = 60;
    /**
     * Passed through AwakenAbilityHelper.scaledDamage both for the tooltip and for the actual hit,
     * so the two show the same scaled value.
     */
    private static final float LANDING_DAMAGE = 40;
    private static final double LANDING_RADIUS = 8;
    // The landing quake only fires if the user lands within this many ticks of the launch.
    private static final int LANDING_WINDOW = 200;

    private static final Component[] DESCRIPTION = AbilityHelper.registerDescriptionText("awakenawakennomi", "funshin",
            ImmutablePair.of("The user releases a quake under their feet, launching themselves in the direction they look.", null),
            ImmutablePair.of("Landing sends a second quake through the enemies around the user.", null));

    /**
     * Unlocking is gated by GuraHelper.canUnlock, and the tooltip lines are built from the same
     * constants the ability uses, so changing a constant updates its tooltip too.
     */
    public static final RegistryObject<AbilityCore<FunshinAbility>> INSTANCE = AwakenRegistry.registerAbility("funshin", "Funshin",
            (abilityId, name) -> new AbilityCore.Builder<>(abilityId, name, AbilityCategory.DEVIL_FRUITS, FunshinAbility::new)
                    .setUnlockCheck(GuraHelper::canUnlock)
                    .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/gura/funshin.png"))
                    .addDescriptionLine(DESCRIPTION)
                    .addAdvancedDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            ChargeComponent.getTooltip(CHARGE_TIME),
                            DealDamageComponent.getTooltip(AwakenAbilityHelper.scaledDamage(LANDING_DAMAGE)))
                    .addAdvancedDescriptionLine(ToolTipHelper.getExplosionTooltips(POWER, EXPLOSION_SIZE, STATIC_DAMAGE))
                    .setSourceHakiNature(SourceHakiNature.HARDENING)
                    .setSourceElement(SourceElement.SHOCKWAVE)
                    .build("awakenawakennomi"));

    private final ChargeComponent chargeComponent;
    private final AnimationComponent animationComponent;
    private final ExplosionComponent explosionComponent;
    private final DealDamageComponent dealDamageComponent;
    private final DamageTakenComponent damageTakenComponent;

    /**
     * False means the next fall-damage hit is cancelled; it is the only state written to NBT.
     */
    private boolean hasFallDamage = true;
    /**
     * Set by a full launch and cleared on the first qualifying landing, whether or not the quake
     * fires.
     */
    private boolean landingQuakePending = false;
    private int chargeTicks = 0;
    /**
     * Game time of the last full launch; tickEvent measures airtime from it for both the landing
     * quake and the fall-damage reset.
     */
    private long launchGametime = 0;
    private final ChargeGuard chargeGuard;

    public FunshinAbility(AbilityCore<FunshinAbility> core) {
        super(core);
        this.chargeComponent = new ChargeComponent(this)
                .addStartEvent(this::onChargeStart)
                .addTickEvent(this::onChargeTick)
                .addEndEvent(this::onChargeEnd);
        // Built after chargeComponent because it wraps that component.
        this.chargeGuard = new ChargeGuard(this.chargeComponent);
        this.animationComponent = new AnimationComponent(this);
        this.explosionComponent = new ExplosionComponent(this);
        this.dealDamageComponent = new DealDamageComponent(this);
        this.damageTakenComponent = new DamageTakenComponent(this)
                .addOnAttackEvent(this::onDamageTaken);

        this.addComponents(
                this.chargeComponent,
                this.animationComponent,
                this.explosionComponent,
                this.dealDamageComponent,
                this.damageTakenComponent);
        // The ability cannot start while Tenchi Hokai is charging, which keeps the two Gura
        // charges from overlapping.
        this.addCanUseCheck(AbilityUseConditions::canUseMomentumAbilities);
        this.addCanUseCheck(GuraHelper::checkTenchiHokaiNotCharging);
        this.addUseEvent(this::onUseEvent);
        this.addTickEvent(this::tickEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        this.chargeComponent.startCharging(entity, CHARGE_TIME);
    }

    private void onChargeStart(LivingEntity entity, IAbility ability) {
        this.chargeTicks = 0;
        this.animationComponent.start(entity, ModAnimations.LOW_SWING_ARMS, 20);

        // The animation starts on both sides; only the charge sound is limited to the server.
        if (entity.m_9236_().m_5776_())
            return;

        entity.m_9236_().m_5594_(null, entity.m_20183_(), ModSounds.GURA_SFX.get(), SoundSource.PLAYERS, 3.0f, 0.8f);
    }

    private void onChargeTick(LivingEntity entity, IAbility ability) {
        this.chargeTicks++;
    }

    private void onChargeEnd(LivingEntity entity, IAbility ability) {
        // Completion is read before chargeTicks is reset, so the guard sees the charge state as it
        // was when the charge ended.
        boolean full = this.chargeGuard.completed();
        this.chargeTicks = 0;

        if (entity.m_9236_().m_5776_())
            return;

        // A charge that did not complete gives no launch and only a 20-tick cooldown instead of
        // COOLDOWN.
        if (!full) {
            this.cooldownComponent.startCooldown(entity, 20);
            return;
        }

        // Launch along the look direction; on the ground the vertical push is
        // at least a small hop, even when looking flat or down.
        Vec3 look = entity.m_20154_();
        double launch = LAUNCH_SPEED;
        // On the ground, a look.y of -0.5 gives max(-6, 1.5) = 1.5 and a look.y of 0.3 gives 3.6;
        // in the air there is no floor, so looking down pushes the user downward.
        double upward = entity.m_20096_() ? Math.max(look.f_82480_ * launch, 1.5) : launch * look.f_82480_;
        AbilityHelper.setDeltaMovement(entity, look.f_82479_ * launch, upward, look.f_82481_ * launch);

        // These three must be set together: they arm the fall-damage cancel, the landing quake and
        // the airtime clock that tickEvent reads.
        this.hasFallDamage = false;
        this.landingQuakePending = true;
        this.launchGametime = entity.m_9236_().m_46467_();

        // Centred on the launch position; it damages other entities but not the owner, breaks no
        // blocks and starts no fire.
        AbilityExplosion explosion = this.explosionComponent.createExplosion(entity, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), EXPLOSION_SIZE);
        explosion.setStaticDamage(STATIC_DAMAGE);
        explosion.setDestroyBlocks(false);
        explosion.setFireAfterExplosion(false);
        explosion.setDamageOwner(false);
        explosion.setExplosionSound(false);
        explosion.setDamageEntities(true);
        explosion.setSmokeParticles(ModParticleEffects.COMMON_EXPLOSION.get(), CommonExplosionParticleEffect.EXPLOSION4);
        explosion.m_46061_();

        entity.m_9236_().m_5594_(null, entity.m_20183_(), ModSounds.GURA_SFX.get(), SoundSource.PLAYERS, 5.0f, 1.0f);

        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    private float onDamageTaken(LivingEntity entity, IAbility ability, DamageSource damageSource, float damage) {
        // Only the first fall-damage hit after a launch is zeroed; the flag is restored right
        // away, so later falls deal normal damage.
        if (!this.hasFallDamage && damageSource.m_269533_(DamageTypeTags.f_268549_)) {
            this.hasFallDamage = true;
            return 0.0f;
        }
        return damage;
    }

    private void tickEvent(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_())
            return;

        // Example: launch at game time 1000 and land at 1040 gives airtime 40, which passes the
        // 5-tick check and is within LANDING_WINDOW, so the quake fires; landing at 1250 gives
        // 250, so the pending flag clears with no quake.
        long airtime = entity.m_9236_().m_46467_() - this.launchGametime;

        // The airtime > 5 check keeps the ground contact just after a launch from counting as the
        // landing.
        if (this.landingQuakePending && entity.m_20096_() && airtime > 5) {
            this.landingQuakePending = false;
            if (airtime <= LANDING_WINDOW)
                this.landingQuake(entity);
        }

        // Restores fall damage after more than 10 ticks of airtime once the user is grounded, if
        // no fall-damage hit consumed the flag first.
        if (!this.hasFallDamage && entity.m_20096_() && airtime > 10)
            this.hasFallDamage = true;
    }

    private void landingQuake(LivingEntity entity) {
        // A size-3 explosion used only for particles, with no entity damage and no block damage;
        // the hits come from the loop below.
        AbilityExplosion visual = this.explosionComponent.createExplosion(entity, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), 3);
        visual.setDestroyBlocks(false);
        visual.setDamageEntities(false);
        visual.setExplosionSound(false);
        visual.setSmokeParticles(ModParticleEffects.COMMON_EXPLOSION.get(), CommonExplosionParticleEffect.EXPLOSION4);
        visual.m_46061_();

        // Each living entity within LANDING_RADIUS that passes the default area check is hurt, and
        // it is shoved away from the user only when hurtBurst reports that the hit landed.
        for (LivingEntity target : TargetHelper.getEntitiesInArea(entity.m_9236_(), entity, entity.m_20182_(), LANDING_RADIUS, TargetPredicate.DEFAULT_AREA_CHECK, LivingEntity.class)) {
            if (AwakenAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AwakenAbilityHelper.scaledDamage(LANDING_DAMAGE)))
                AwakenAbilityHelper.shove(target, target.m_20182_().m_82546_(entity.m_20182_()), 2.0D, 1.2D);
        }

        entity.m_9236_().m_5594_(null, entity.m_20183_(), ModSounds.GURA_SFX.get(), SoundSource.PLAYERS, 4.0f, 0.9f);
    }

    @Override
    public void saveAdditional(CompoundTag nbt) {
        // landingQuakePending and launchGametime are not written, so after a reload they hold
        // their initial values.
        nbt.m_128379_("hasFallDamage", this.hasFallDamage);
    }

    @Override
    public void loadAdditional(CompoundTag nbt) {
        this.hasFallDamage = nbt.m_128471_("hasFallDamage");
    }
}
