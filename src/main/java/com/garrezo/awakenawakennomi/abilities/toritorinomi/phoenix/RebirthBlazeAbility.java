/*
 * Runs a three-second channel: once started it pins the user in place, cancels most incoming
 * damage, and then unleashes a nova of blue fire. Use starts the ContinuousComponent, which calls
 * onStart, then onTick every tick, then onEnd. onTick counts server ticks in channelTicks and
 * stops the channel itself at CHANNEL_TICKS. onEnd reads that counter to choose between a full
 * cast and an interrupted one. A full cast calls rebirth, which heals the user to max health,
 * turns the health regained into nova damage against enemies, and heals everyone else nearby.
 */
package com.garrezo.awakenawakennomi.abilities.toritorinomi.phoenix;

import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.awakenawakennomi.init.AwakenAnimations;
import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DamageTakenComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModParticleEffects;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;

/**
 * Rebirth Blaze
 * - Emits blue flames and hovers in place for 60 ticks: the user ignores all damage
 *   that does not bypass invulnerability. At the end the user heals back to full health, enemies
 *   around the user take damage scaled by the health regained and allies get part of their missing health back.
 */
public class RebirthBlazeAbility extends Ability {

    /**
     * Length of a full channel; onTick stops the channel when the counter reaches this value, and
     * onEnd treats anything shorter as an interruption.
     */
    private static final int CHANNEL_TICKS = 60;
    private static final float RADIUS = 16.0F;
    /**
     * Nova damage is the health regained, clamped into MIN_DAMAGE..MAX_DAMAGE in rebirth.
     */
    private static final float MIN_DAMAGE = 40.0F;
    private static final float MAX_DAMAGE = 150.0F;
    /**
     * Fraction of an ally's missing health restored by the nova; the 50.0F ally stat in the
     * tooltip is written separately, so change both together.
     */
    private static final float ALLY_SHARE = 0.5F;
    private static final int BURN_SECONDS = 4;
    /**
     * 40 * 60 = 2400; an interrupted channel uses a quarter of this, 600.
     */
    private static final float COOLDOWN = 40 * 60F;

    public static final RegistryObject<AbilityCore<RebirthBlazeAbility>> INSTANCE = AwakenRegistry.registerAbility("rebirth_blaze", "Rebirth Blaze", (id, name) -> (new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, RebirthBlazeAbility::new))
            .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/tori/phoenix/rebirth_blaze.png"))
            .setUnlockCheck(AwakenPhoenixHelper::canUnlock)
            .setSourceHakiNature(SourceHakiNature.SPECIAL)
            .setSourceElement(SourceElement.FIRE)
            .addDescriptionLine(AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                    ImmutablePair.of("The phoenix bursts into blue flames and floats in the air, nothing can hurt it until it comes back at full health.", null),
                    ImmutablePair.of("All the health it gets back explodes out as a nova that burns enemies around and heals allies.", null)))
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, (entity, ability) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_NOVA_DAMAGE, MIN_DAMAGE, MAX_DAMAGE).build().getStatDescription(0), (entity, ability) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_ALLY_MENDED, 50.0F).withBuff(true).build().getStatDescription(0), RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE), ContinuousComponent.getTooltip(CHANNEL_TICKS), CooldownComponent.getTooltip(COOLDOWN))
            .build("awakenawakennomi"));

    /**
     * The start, tick and end handlers below carry the whole cast; the end handler also runs when
     * continuity stops early.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addStartEvent(this::onStart)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);

    /**
     * Lets onAttacked rewrite the damage amount on every hit the user takes.
     */
    private final DamageTakenComponent damageTakenComponent = (new DamageTakenComponent(this)).addOnAttackEvent(this::onAttacked);
    private final DealDamageComponent dealDamageComponent;
    private final RangeComponent rangeComponent;
    private final AnimationComponent animationComponent;

    /**
     * Server ticks elapsed in the current channel; reset in both onStart and onEnd so a new cast
     * never inherits an old count.
     */
    private int channelTicks = 0;

    public RebirthBlazeAbility(AbilityCore<RebirthBlazeAbility> core) {
        super(core);
        this.dealDamageComponent = new DealDamageComponent(this);
        this.rangeComponent = new RangeComponent(this);
        this.animationComponent = new AnimationComponent(this);
        this.addComponents(this.continuousComponent, this.damageTakenComponent,
                this.dealDamageComponent, this.rangeComponent, this.animationComponent);
        // Both starting and staying in the channel need the AWAKEN_FLY_FORM gate from
        // AwakenPhoenixHelper.
        this.addCanUseCheck(AwakenPhoenixHelper.AWAKEN_FLY_FORM);
        this.addContinueUseCheck(AwakenPhoenixHelper.AWAKEN_FLY_FORM);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Ignores a second use while channeling, so the running channel is never restarted and its
        // counter never reset mid-cast.
        if (this.continuousComponent.isContinuous()) {
            return;
        }
        this.continuousComponent.triggerContinuity(entity, 180.0F);
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        this.channelTicks = 0;
        this.animationComponent.start(entity, AwakenAnimations.REBIRTH_BLAZE);
        entity.m_9236_().m_5594_(null, entity.m_20183_(),
                AwakenSounds.REBIRTH_BLAZE_IGNITE.get(), SoundSource.PLAYERS, 2.0F, 0.85F);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // The counter only advances on the server, so the stop below is driven from the server
        // side.
        if (entity.m_9236_().m_5776_()) return;

        ++this.channelTicks;

        // Hold the user in place while channeling
        AbilityHelper.setDeltaMovement(entity, 0.0D, 0.0D, 0.0D);
        // Clearing fall distance every tick means hovering for the whole channel does not build up
        // fall damage.
        entity.f_19789_ = 0.0F;

        // Blue flames around the user
        if (this.channelTicks % 4 == 0) {
            WyHelper.spawnParticleEffect((ParticleEffect) ModParticleEffects.BLUE_FLAMES.get(),
                    entity, entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
        }
        // Six particles per tick, scattered over half the entity's width and height around its
        // middle.
        if (entity.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123745_, entity.m_20185_(),
                    entity.m_20186_() + entity.m_20206_() * 0.5D, entity.m_20189_(),
                    6, entity.m_20205_() * 0.5D, entity.m_20206_() * 0.5D,
                    entity.m_20205_() * 0.5D, 0.02D);
        }

        // At tick 60 the channel ends here, which runs onEnd with a counter that counts as
        // completed.
        if (this.channelTicks >= CHANNEL_TICKS) {
            this.continuousComponent.stopContinuity(entity);
        }
    }

    private float onAttacked(LivingEntity entity, IAbility ability, DamageSource damageSource, float amount) {
        // Damage is zeroed only during the channel and only when the source lacks the
        // bypasses-invulnerability tag; every other hit passes through unchanged.
        if (this.continuousComponent.isContinuous()) {
            if (!damageSource.m_269533_(DamageTypeTags.f_268738_)) {
                return 0.0F;
            }
        }
        return amount;
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        this.animationComponent.stop(entity);
        // The counter must be read before the reset on the next line; if continuity ends early for
        // any other reason, the value is below 60 and the cast counts as interrupted.
        boolean completed = this.channelTicks >= CHANNEL_TICKS;
        this.channelTicks = 0;

        // An interrupted channel skips the nova entirely and only pays the quarter cooldown.
        if (!completed) {
            this.cooldownComponent.startCooldown(entity, COOLDOWN / 4.0F);
            return;
        }

        // Healing and damage happen on the server only, but the full cooldown starts on both
        // sides.
        if (!entity.m_9236_().m_5776_()) {
            this.rebirth(entity);
        }
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    private void rebirth(LivingEntity entity) {
        // The heal requests max minus current health, and regained is measured afterwards, so
        // healing modifiers are reflected; the value is floored at 0.
        float hpBefore = entity.m_21223_();
        entity.m_5634_(entity.m_21233_() - hpBefore);
        float regained = Math.max(0.0F, entity.m_21223_() - hpBefore);
        // Examples: regained 12 gives 40, regained 80 gives 80, and regained 200 gives 150; a user
        // already at full health still deals 40.
        float damage = Mth.m_14036_(regained, MIN_DAMAGE, MAX_DAMAGE);

        // The box is inflated by RADIUS, and the distance check below then trims it to a sphere. A
        // box corner sits about 27.7 blocks out, beyond the 256 squared-distance limit, so it is
        // skipped.
        AABB box = entity.m_20191_().m_82400_(RADIUS);
        // Only living entities pass the filter, and the user is skipped explicitly.
        for (LivingEntity e : entity.m_9236_().m_6443_(LivingEntity.class, box, LivingEntity::m_6084_)) {
            if (e == entity) continue;
            if (e.m_20280_(entity) > RADIUS * RADIUS) continue;

            if (AkumaTargeting.isEnemy(entity, e)) {
                // Burning is applied only when hurtBurst reports that the hit landed.
                if (AwakenAbilityHelper.hurtBurst(this.dealDamageComponent, entity, e,
                        AwakenAbilityHelper.scaledDamage(damage))) {
                    e.m_20254_(BURN_SECONDS);
                }
            } else {
                // Anyone isEnemy rejects counts as an ally here. For example, a max of 20 and a
                // current of 8 leaves 12 missing, which restores 6; an entity at full health gets
                // no heal but still gets the flame effect.
                float missing = e.m_21233_() - e.m_21223_();
                if (missing > 0.0F) {
                    e.m_5634_(missing * ALLY_SHARE);
                }
                WyHelper.spawnParticleEffect((ParticleEffect) ModParticleEffects.BLUE_FLAMES.get(),
                        entity, e.m_20185_(), e.m_20186_(), e.m_20189_());
            }
        }

        // The large nova particles are emitted only when the level is a ServerLevel: 80 particles
        // spread 3 by 1 by 3 around the user.
        if (entity.m_9236_() instanceof ServerLevel serverLevel) {
            WyHelper.spawnParticleEffect((ParticleEffect) ModParticleEffects.TENSEI_NO_SOEN_2.get(),
                    entity, entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
            serverLevel.m_8767_(ParticleTypes.f_123745_, entity.m_20185_(), entity.m_20186_() + 0.5D,
                    entity.m_20189_(), 80, 3.0D, 1.0D, 3.0D, 0.25D);
        }
        entity.m_9236_().m_5594_(null, entity.m_20183_(),
                AwakenSounds.REBIRTH_BLAZE_NOVA.get(), SoundSource.PLAYERS, 3.0F, 0.85F);
    }
}
