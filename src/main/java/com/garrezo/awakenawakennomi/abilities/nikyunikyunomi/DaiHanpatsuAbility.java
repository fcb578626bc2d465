/*
 * Implements a punch that deals no damage and instead sends the struck entity far away, with a
 * variant that sends the user instead. On a hit that passes the m_5776_ check, the target gets the
 * BANISHED effect and an upward launch. RandomTeleportHelper then searches for a destination
 * asynchronously, and its completion callback tells BanishedEffect that the teleport finished. The
 * self variant runs from the start of the inherited continuous phase, only while m_6047_ is true,
 * and applies the same steps to the user. Both paths share one AnimationComponent.
 */
package com.garrezo.awakenawakennomi.abilities.nikyunikyunomi;

import com.garrezo.awakenawakennomi.util.RandomTeleportHelper;
import com.garrezo.awakenawakennomi.config.AwakenCommonConfig;
import com.garrezo.awakenawakennomi.effects.BanishedEffect;
import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.PunchAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModSounds;

public class DaiHanpatsuAbility extends PunchAbility
{
    /**
     * Returned by getPunchCooldown, so the punch waits this long after its single use.
     */
    private static final float COOLDOWN = 7200.0f;

    /**
     * 20 * 60 * 60 = 72000 ticks, one hour at 20 ticks per second. It is the longest the BANISHED
     * effect can last; markBanishComplete is given the chance to end it earlier.
     */
    private static final int BANISHED_MAX_DURATION = 20 * 60 * 60;

    /**
     * Passed to the teleport search as its height offset.
     */
    private static final int LAUNCH_HEIGHT_OFFSET = 40;

    /**
     * Upward speed set by applyLaunchEffects; the horizontal components are set to zero.
     */
    private static final float LAUNCH_VELOCITY = 2.5f;

    /**
     * The three description lines are registered once, inside the factory, and the
     * advanced-description lambdas return them by index.
     */
    public static final RegistryObject<AbilityCore<DaiHanpatsuAbility>> INSTANCE = AwakenRegistry.registerAbility("dai_hanpatsu",
            "Dai Hanpatsu", (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                        ImmutablePair.of("Blasts the target with a huge paw, sending them flying far away where they land safely", null),
                        ImmutablePair.of("Use while crouching to send yourself away instead.", null),
                        ImmutablePair.of("Can only send them to places that were already explored", null));
                return new AbilityCore.Builder<DaiHanpatsuAbility>(id, name, AbilityCategory.DEVIL_FRUITS, DaiHanpatsuAbility::new)
                        .setUnlockCheck(NikyuHelper::canUnlock)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .setSourceType(SourceType.FIST)
                        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/nikyu/dai_hanpatsu.png"))
                        .addAdvancedDescriptionLine(
                                (e, a) -> desc[0],
                                (e, a) -> desc[1],
                                (e, a) -> desc[2])
                        .build("awakenawakennomi");
            });

    private static final int ANIMATION_TICKS = 12;

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public DaiHanpatsuAbility(AbilityCore<DaiHanpatsuAbility> core)
    {
        super(core);
        this.addComponents(this.animationComponent);

        // Hooks the self-banish path into the start of the inherited continuous component,
        // registered with the value 300.
        this.continuousComponent.addStartEvent(300, this::onSelfBanishStart);
    }

    @Override
    public boolean onHitEffect(LivingEntity entity, LivingEntity target, DamageSource source)
    {
        // Returns false without launching; only past this check is the level cast to ServerLevel.
        if (entity.m_9236_().m_5776_())
            return false;

        ServerLevel serverLevel = (ServerLevel) entity.m_9236_();

        // The effect and launch are applied before the asynchronous search starts, so BANISHED is
        // already on the target when the search begins.
        applyLaunchEffects(target);
        banishAsync(serverLevel, target);

        this.animationComponent.start(entity, ModAnimations.POINT_RIGHT_ARM, ANIMATION_TICKS);
        // The sound plays at the attacker's position with volume 3.0 and pitch 0.5, the same as in
        // the self path.
        serverLevel.m_5594_(null, entity.m_20183_(), ModSounds.PAD_HO_SFX.get(), SoundSource.PLAYERS, 3.0f, 0.5f);
        return true;
    }

    private void onSelfBanishStart(LivingEntity entity, IAbility ability)
    {
        // Without m_6047_ the start event does nothing, so the ability continues as a normal
        // punch.
        if (!entity.m_6047_())
            return;

        if (entity.m_9236_().m_5776_())
            return;

        ServerLevel serverLevel = (ServerLevel) entity.m_9236_();

        applyLaunchEffects(entity);
        banishAsync(serverLevel, entity);

        this.animationComponent.start(entity, ModAnimations.POINT_RIGHT_ARM, ANIMATION_TICKS);
        serverLevel.m_5594_(null, entity.m_20183_(), ModSounds.PAD_HO_SFX.get(), SoundSource.PLAYERS, 3.0f, 0.5f);
        // Ends the ability after the self launch, which uses its single use.
        this.consumeUseAndStop();
    }

    private static void banishAsync(ServerLevel level, LivingEntity target)
    {
        // The search is centred on the entity's current m_20185_ and m_20189_, read when the call
        // is made, not after the launch moves it. The distances and candidate count come from the
        // common config on every call.
        RandomTeleportHelper.findAndTeleportAsync(level, target,
                AwakenCommonConfig.DAI_HANPATSU_MIN_DISTANCE.get(),
                AwakenCommonConfig.DAI_HANPATSU_MAX_DISTANCE.get(),
                AwakenCommonConfig.DAI_HANPATSU_MAX_CANDIDATES.get(),
                target.m_20185_(), target.m_20189_(),
                LAUNCH_HEIGHT_OFFSET,
                () -> markBanishComplete(target));
    }

    private static void markBanishComplete(LivingEntity entity)
    {
        // The pattern match only notifies the effect when the registered BANISHED object is a
        // BanishedEffect; otherwise the callback does nothing.
        if (AwakenEffects.BANISHED.get() instanceof BanishedEffect banished)
            banished.markTeleportComplete(entity);
    }

    private static void applyLaunchEffects(LivingEntity entity)
    {
        // Amplifier 0, not ambient, and particles visible.
        entity.m_7292_(new MobEffectInstance(AwakenEffects.BANISHED.get(), BANISHED_MAX_DURATION, 0, false, true));

        // f_19789_ is reset before the velocity is set.
        entity.f_19789_ = 0.0f;
        AbilityHelper.setDeltaMovement(entity, 0, LAUNCH_VELOCITY, 0);
    }

    @Override
    public int getUseLimit()
    {
        // One use per activation, which consumeUseAndStop uses up on the self path.
        return 1;
    }

    @Override
    public float getPunchDamage()
    {
        // Zero punch damage; the hit only carries the launch and banish effects.
        return 0;
    }

    @Override
    public float getPunchCooldown()
    {
        return COOLDOWN;
    }
}
