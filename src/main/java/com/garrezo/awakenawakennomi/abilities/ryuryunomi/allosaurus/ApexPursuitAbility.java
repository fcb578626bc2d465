package com.garrezo.awakenawakennomi.abilities.ryuryunomi.allosaurus;

import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.awakenawakennomi.init.AwakenAnimations;
import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.jetbrains.annotations.Nullable;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Apex Pursuit: marks the enemy the allosaurus is looking at and chases it with a speed boost,
 * slowing the prey when close. Once the prey is within bite reach and in sight, the allosaurus
 * bites it, making it bleed, and the pursuit ends. The cooldown is shorter if the pursuit ends
 * without a bite.
 */
public class ApexPursuitAbility extends Ability
{
    /** Reach of the mark: the target must be within this many blocks. */
    public static final float MARK_RANGE = 48f;
    /** The pursuit breaks (and the hunt ends) if the target drifts beyond this distance. */
    private static final float LOSE_RANGE = 64f;
    /** Terror radius: the prey is slowed while within this distance. */
    public static final float TERROR_RANGE = 16f;
    /** Pursuit duration (ticks). */
    public static final int PURSUIT_TICKS = 160;
    /** Full cooldown once the bite is in. */
    public static final float COOLDOWN = 600f;
    /** Shorter cooldown applied when the pursuit ended WITHOUT the bite, so a missed
     *  attempt doesn't lock the ability for the full bite cooldown. */
    private static final float MISS_COOLDOWN = 200f;
    /** Damage of the jaw bite (scaled where it lands). */
    public static final float BITE_DAMAGE = 60f;
    /** Amplifier of the bleed applied by the bite. */
    private static final int BLEED_AMPLIFIER = 2;
    /** Duration (ticks) of the bleed applied by the bite. */
    public static final int BLEED_TICKS = 120;
    /** Bonus reach added to the combined hitboxes for the bite. */
    private static final double BITE_REACH = 2.5;
    /** Speed on the allosaurus while the pursuit is up (the chase acceleration). */
    private static final int SPEED_AMPLIFIER = 3;
    /** Slowness on the prey, only inside TERROR_RANGE. */
    private static final int TERROR_AMPLIFIER = 1;
    /** How often the speed/terror effects are refreshed, so they lapse fast once we stop ticking. */
    private static final int REFRESH_TICKS = 10;
    /** Tick interval for the marker particle shown over the prey. */
    private static final int MARK_INTERVAL = 4;
    /** Length of the hatchet_bite animation (ticks). */
    private static final int HATCHET_BITE_TICKS = 10;

    public static final RegistryObject<AbilityCore<ApexPursuitAbility>> INSTANCE =
            AwakenRegistry.registerAbility("apex_pursuit", "Apex Pursuit", (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                        ImmutablePair.of("Marks the target the allosaurus is looking at and chases it down way faster than it can run.", null),
                        ImmutablePair.of("When the target is close enough the allosaurus slams its upper jaw down on it and makes it bleed.", null)
                );

                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, ApexPursuitAbility::new)
                        .setUnlockCheck(AwakenRyuAllosaurusHelper::canUnlock)
                        .addDescriptionLine(desc)
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.FIST)
                        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/ryu/allosaurus/apex_pursuit.png"))
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ContinuousComponent.getTooltip(PURSUIT_TICKS),
                                DealDamageComponent.getTooltip(AwakenAbilityHelper.scaledDamage(BITE_DAMAGE)),
                                (entity, ability) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_RANGE, MARK_RANGE)
                                        .build().getStatDescription(0)
                        )
                        .build("awakenawakennomi");
            });

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addStartEvent(this::onStart)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    private @Nullable LivingEntity prey;
    /** True once the jaw landed this pursuit; selects the cooldown on end. */
    private boolean bitten;

    public ApexPursuitAbility(AbilityCore<ApexPursuitAbility> core)
    {
        super(core);

        this.addComponents(
                this.continuousComponent,
                this.dealDamageComponent,
                this.animationComponent
        );

        this.addCanUseCheck(AwakenRyuAllosaurusHelper.AWAKEN_WALK_FORM);
        this.addContinueUseCheck(AwakenRyuAllosaurusHelper.AWAKEN_WALK_FORM);
        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity entity, IAbility ability)
    {
        if (entity.m_9236_().m_5776_())
            return;

        // Lock onto the first enemy in sight within the mark range.
        LivingEntity target = AkumaTargeting.firstInSight(entity, MARK_RANGE,
                other -> AkumaTargeting.isEnemy(entity, other));
        // Without an enemy in sight the use ends here and no pursuit starts.
        if (target == null)
            return;

        // prey is set before the continuity starts, so the first tick already has a target.
        this.prey = target;
        this.continuousComponent.startContinuity(entity, PURSUIT_TICKS);
    }

    private void onStart(LivingEntity entity, IAbility ability)
    {
        // Reset on every pursuit so a bite from an earlier use cannot select the full cooldown.
        this.bitten = false;
        this.animationComponent.start(entity, AwakenAnimations.APEX_PURSUIT, PURSUIT_TICKS);
        if (entity.m_9236_() instanceof ServerLevel serverLevel)
        {
            serverLevel.m_5594_(null, entity.m_20183_(), AwakenSounds.APEX_PURSUIT_ROAR.get(), SoundSource.PLAYERS, 3.0F, 0.8F);
        }
    }

    private void onTick(LivingEntity entity, IAbility ability)
    {
        if (!(entity.m_9236_() instanceof ServerLevel serverLevel))
            return;

        LivingEntity target = this.prey;
        // LOSE_RANGE is 16 blocks beyond MARK_RANGE, so prey marked at the edge is not dropped at
        // once. A dead target, or one in another level, also ends the hunt, and onEnd then applies
        // MISS_COOLDOWN because no bite landed.
        if (target == null || !target.m_6084_() || target.m_9236_() != entity.m_9236_() || entity.m_20270_(target) > LOSE_RANGE)
        {
            // Prey lost / out of range: end the hunt.
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // Chase acceleration: keep the speed boost rolling.
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19596_, REFRESH_TICKS, SPEED_AMPLIFIER, false, false, false));

        double distance = entity.m_20270_(target);
        // The slowness only reaches prey within 16 blocks. It likewise lapses 10 ticks after the
        // prey leaves that range.
        if (distance <= TERROR_RANGE)
        {
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, REFRESH_TICKS, TERROR_AMPLIFIER, false, false, true));
        }

        // Marker particle over the prey, sent only to the hunting player.
        if (entity instanceof ServerPlayer player && entity.f_19797_ % MARK_INTERVAL == 0)
        {
            serverLevel.m_8624_(player, ParticleTypes.f_123792_, true,
                    target.m_20185_(), target.m_20186_() + target.m_20206_() + 0.5, target.m_20189_(),
                    1, 0.1, 0.1, 0.1, 0.0);
        }

        // Bite range: half of both hitbox widths plus the reach bonus, and the prey must be in line of sight.
        double bite = entity.m_20205_() / 2d + target.m_20205_() / 2d + BITE_REACH;
        if (distance <= bite && entity.m_142582_(target))
        {
            bite(serverLevel, entity, target);
        }
    }

    private void bite(ServerLevel level, LivingEntity entity, LivingEntity target)
    {
        // This must be set before stopContinuity, because stopping triggers onEnd, which reads
        // this flag to pick the cooldown.
        this.bitten = true;

        AwakenAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target,
                AwakenAbilityHelper.scaledDamage(BITE_DAMAGE));
        // Bleeding.
        target.m_7292_(new MobEffectInstance(ModEffects.BLEEDING.get(), BLEED_TICKS, BLEED_AMPLIFIER, false, true, true));

        level.m_5594_(null, target.m_20183_(), AwakenSounds.APEX_PURSUIT_BITE.get(), SoundSource.PLAYERS, 2.2F, 0.8F);
        level.m_8767_(ParticleTypes.f_123798_, target.m_20185_(), target.m_20227_(0.6), target.m_20189_(), 10, 0.4, 0.4, 0.4, 0.1);

        // Jaw landed: end the pursuit, then play the hatchet_bite animation.
        this.continuousComponent.stopContinuity(entity);
        this.animationComponent.start(entity, AwakenAnimations.HATCHET_BITE, HATCHET_BITE_TICKS);
    }

    private void onEnd(LivingEntity entity, IAbility ability)
    {
        // Cleared so a finished pursuit keeps no reference to its prey.
        this.prey = null;
        this.animationComponent.stop(entity);
        // Landed bite -> the full cooldown. Ended without the bite -> the short one,
        // so a missed pursuit doesn't tie up the ability for the whole bite cooldown.
        this.cooldownComponent.startCooldown(entity, this.bitten ? COOLDOWN : MISS_COOLDOWN);
    }
}
