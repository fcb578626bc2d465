/*
 * Runs a steered projectile ability. The first use starts a continuous phase capped at
 * STEER_TICKS, and a use while that phase runs calls stopContinuity instead. The start event
 * spawns a PhantomPayloadProjectile in front of the user and keeps it in the ghost field, which
 * the tick and end events then read. Each tick re-aims the ghost along the user's current look
 * vector and briefly slows the user, and the tick stops the phase itself once the ghost is gone.
 * The end event detonates a ghost that is still present, clears the field and starts the cooldown.
 */
package com.garrezo.awakenawakennomi.abilities.horohoronomi;

import com.garrezo.awakenawakennomi.entities.projectiles.horo.PhantomPayloadProjectile;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ExplosionComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.i18n.ModI18nAbilities;

public class PhantomPayloadAbility extends Ability {

    /**
     * Upper bound on the steering phase in ticks, passed to startContinuity; at SPEED 0.9 that
     * allows about 108 blocks of travel at most.
     */
    public static final int STEER_TICKS = 120;
    /** Speed of the ghost, in blocks per tick. */
    private static final double SPEED = 0.9;
    /**
     * Shared by the tooltip and by startCooldown in onSteerEnd, so the shown and applied cooldowns
     * stay equal.
     */
    private static final float COOLDOWN = 1000.0F;
    /**
     * The slow lasts only 5 ticks but is re-applied on every steering tick, so it holds for the
     * whole phase and lapses about 5 ticks after the last tick; amplifier 2 is effect level III.
     */
    private static final int SLOW_TICKS = 5;
    private static final int SLOW_AMPLIFIER = 2;

    public static final RegistryObject<AbilityCore<PhantomPayloadAbility>> INSTANCE = AwakenRegistry.registerAbility("phantom_payload",
            "Phantom Payload", (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                        ImmutablePair.of("Summons a huge hollow the user steers with their gaze, exploding when it touches anything or when the ability is used again.", null),
                        ImmutablePair.of("Everyone caught in the blast loses the will to move or fight.", null));
                // The tooltip's 7.0 area range and 160 damage (minimum and maximum equal) are
                // literals; nothing in this class reads them.
                return new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, PhantomPayloadAbility::new)
                        .setUnlockCheck(HoroHelper::canUnlock)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                                RangeComponent.getTooltip(7.0F, RangeComponent.RangeType.AOE),
                                (e, a) -> new AbilityStat.Builder(ModI18nAbilities.DESCRIPTION_STAT_NAME_DAMAGE,
                                        160.0F, 160.0F)
                                        .build().getStatDescription())
                        .setSourceHakiNature(SourceHakiNature.IMBUING)
                        .setSourceElement(SourceElement.EXPLOSION)
                        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/horo/phantom_payload.png"))
                        .build("awakenawakennomi");
            });

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addStartEvent(this::onSteerStart)
            .addTickEvent(this::onSteerTick)
            .addEndEvent(this::onSteerEnd);
    private final ExplosionComponent explosionComponent = new ExplosionComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /**
     * Null outside a steering phase, and on the side that returns early at the m_5776_ check,
     * where no projectile is spawned.
     */
    private PhantomPayloadProjectile ghost = null;

    public PhantomPayloadAbility(AbilityCore<PhantomPayloadAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.explosionComponent, this.animationComponent);
        this.addUseEvent(this::onUse);
    }

    /**
     * Toggles on isContinuous, so a use during the phase ends it early instead of spawning a
     * second ghost.
     */
    private void onUse(LivingEntity entity, IAbility ability) {
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
        } else {
            this.continuousComponent.startContinuity(entity, STEER_TICKS);
        }
    }

    private void onSteerStart(LivingEntity entity, IAbility ability) {
        // The pose starts before the m_5776_ check, so it runs on both sides, while spawning
        // happens only past that check.
        this.animationComponent.start(entity, ModAnimations.POINT_RIGHT_ARM);

        if (entity.m_9236_().m_5776_())
            return;

        Vec3 look = entity.m_20154_();
        // spawn is the m_146892_ position plus the look vector scaled by 3.0, which places the
        // ghost ahead of the user rather than inside them.
        Vec3 spawn = entity.m_146892_().m_82549_(look.m_82490_(3.0));

        this.ghost = new PhantomPayloadProjectile(entity.m_9236_(), entity, this);
        this.ghost.m_7678_(spawn.f_82479_, spawn.f_82480_, spawn.f_82481_, entity.m_146908_(), entity.m_146909_());
        // The initial velocity matches the per-tick steering formula, so the first tick causes no
        // jump in speed.
        this.ghost.m_20256_(look.m_82490_(SPEED));
        entity.m_9236_().m_7967_(this.ghost);

        entity.m_9236_().m_5594_(null, entity.m_20183_(), AwakenSounds.PHANTOM_PAYLOAD_SUMMON.get(), SoundSource.PLAYERS, 2.5F, 1.0F);
    }

    private void onSteerTick(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_())
            return;

        // Ends the phase early once the ghost was never created or has been removed; onSteerEnd
        // then skips detonation.
        if (this.ghost == null || this.ghost.m_213877_()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // Steer: the ghost always heads where the user is looking.
        this.ghost.m_20256_(entity.m_20154_().m_82490_(SPEED));
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, SLOW_TICKS, SLOW_AMPLIFIER, false, false));
    }

    private void onSteerEnd(LivingEntity entity, IAbility ability) {
        this.animationComponent.stop(entity);

        if (entity.m_9236_().m_5776_())
            return;

        // Only a ghost that is still present is detonated, so one that is already removed is not
        // exploded a second time.
        if (this.ghost != null && !this.ghost.m_213877_()) {
            this.ghost.detonate();
        }

        // Clearing the field keeps a later phase from touching this projectile.
        this.ghost = null;
        // The cooldown starts when steering ends, not at launch, so the whole flight comes before
        // the cooldown runs.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
