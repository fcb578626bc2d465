/*
 * Applies a twelve-second Molten Armor effect to every living entity other than the user within 24
 * blocks, then plays an expanding heat ring and a sound and starts a one-minute cooldown. The
 * registration lambda builds the tooltip from the same constants that drive the use, so the
 * cooldown and range shown match what onUse applies. The constructor registers the animation
 * component and wires onUse as the use event. onUse starts the pose on either side, but does all
 * targeting, effects and cooldown only on a server level. With no one in range, the user gets a
 * message and a two-second cooldown instead.
 */
package com.garrezo.awakenawakennomi.abilities.netsunetsunomi;

import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.TargetPredicate;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.TargetHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.i18n.ModI18nAbilities;

/**
 * The user emits a heat wave that gives every nearby target the Molten Armor effect.
 * If nobody is in range, a short cooldown is applied instead.
 */
public class MeltingPointAbility extends Ability {

    /**
     * Area radius in blocks, used both for the target search and for the range shown in the
     * tooltip; it also sets how many particles the heat ring uses.
     */
    private static final double RADIUS = 24.0;
    /**
     * 12 seconds at 20 ticks per second, so 240 ticks of Molten Armor.
     */
    private static final int DURATION_TICKS = 12 * 20;
    /**
     * 1200 ticks, one minute, applied only after a use that found targets; it is a float because
     * the cooldown call and tooltip take one.
     */
    private static final float COOLDOWN = 20 * 60;
    /**
     * 40 ticks, the cooldown when the search finds nobody, so a missed cast can be retried
     * quickly.
     */
    private static final float MISS_COOLDOWN = 2 * 20;
    private static final int POSE_TICKS = 10;

    // Maximum damage shown in the tooltip
    private static final float FULL_IRON_DAMAGE = 16.0F;

    public static final RegistryObject<AbilityCore<MeltingPointAbility>> INSTANCE = AwakenRegistry.registerAbility("melting_point", "Melting Point",
            (id, name) ->
            {
                var builder = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                        ImmutablePair.of("Releases a wave of heat that turns the metal worn by nearby enemies red-hot, burning them every second for a while.", null),
                        ImmutablePair.of("The more metal they carry the worse it burns, taking it off or wearing diamond stops it.", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, MeltingPointAbility::new)
                        .setUnlockCheck(NetsuHelper::canUnlock)
                        .addDescriptionLine(builder)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                RangeComponent.getTooltip((float) RADIUS, RangeComponent.RangeType.AOE),
                                (entity, abl) ->
                                        new AbilityStat.Builder(ModI18nAbilities.DESCRIPTION_STAT_NAME_DAMAGE, 0, FULL_IRON_DAMAGE)
                                                .build().getStatDescription(1))
                        .setSourceElement(SourceElement.FIRE)
                        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/netsu/melting_point.png"))
                        .build("awakenawakennomi");
            });

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public MeltingPointAbility(AbilityCore<MeltingPointAbility> core) {
        super(core);

        this.addComponents(
                this.animationComponent
        );

        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        this.animationComponent.start(entity, ModAnimations.CROSSED_ARMS, POSE_TICKS);

        // Targets, effects, particles and cooldown are server-side only; on the client the method
        // stops after starting the pose.
        if (!(entity.m_9236_() instanceof ServerLevel sw))
            return;

        List<LivingEntity> targets = TargetHelper.getEntitiesInArea(sw, entity, RADIUS,
                TargetPredicate.DEFAULT_AREA_CHECK, LivingEntity.class);
        // The search is centred on the user, so the user is removed in case the search returned
        // it, which keeps the caster from getting Molten Armor.
        targets.remove(entity);

        if (targets.isEmpty()) {
            WyHelper.sendMessage(entity, ModI18nAbilities.MESSAGE_NO_TARGET);
            this.cooldownComponent.startCooldown(entity, MISS_COOLDOWN);
            return;
        }

        for (LivingEntity target : targets) {
            // Amplifier 0; the flags are ambient false, with particles and icon shown, in
            // MobEffectInstance constructor order.
            target.m_7292_(new MobEffectInstance(AwakenEffects.MOLTEN_ARMOR.get(), DURATION_TICKS,
                    0, false, true, true));
        }

        // Heat ring that expands outward from the user
        int points = Mth.m_14045_((int) (RADIUS * 8), 48, 220);
        // points is RADIUS * 8 = 192, clamped to the range 48 to 220, so 192 here; a radius of 30
        // would give 240 and hit the 220 cap.
        for (int i = 0; i < points; i++) {
            // Angles are spaced evenly, 2π/192 apart; for example, i = 48 gives π/2. Each particle
            // starts 3 blocks from the user at that angle and 0.3 above the user's Y, with an
            // offset pointing outward along the same angle.
            double angle = 2.0 * Math.PI * i / points;
            sw.m_8767_(ParticleTypes.f_123744_,
                    entity.m_20185_() + Math.cos(angle) * 3.0, entity.m_20186_() + 0.3, entity.m_20189_() + Math.sin(angle) * 3.0,
                    1, Math.cos(angle) * 0.6, 0.05, Math.sin(angle) * 0.6, 0.35);
        }
        sw.m_5594_(null, entity.m_20183_(), AwakenSounds.MELTING_POINT.get(),
                SoundSource.PLAYERS, 2.5F, 1.0F);

        // Reached only after at least one target was given the effect.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

}
