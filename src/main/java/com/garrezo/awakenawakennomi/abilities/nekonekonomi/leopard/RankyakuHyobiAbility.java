/*
 * Performs a spinning sweep that cuts enemies in a circle widening over 8 ticks, then starts the
 * cooldown shared with Rankyaku. Using the ability triggers an 8-tick continuous phase. Its start
 * resets the sweep state, plays the animation and spawns a HyobiBladeEntity with the same radius
 * and duration. Each server tick asks HyobiBladeEntity.reachAt for the current reach, then damages
 * and pushes every enemy newly inside it. The cut set makes sure each target is hit at most once
 * per sweep. The end event stops the animation if the sweep ended early and applies the shared
 * cooldown.
 */
package com.garrezo.awakenawakennomi.abilities.nekonekonomi.leopard;

import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.awakenawakennomi.entities.abilities.neko.HyobiBladeEntity;
import com.garrezo.awakenawakennomi.init.AwakenAnimations;
import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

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
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/** Rankyaku "Hyobi" — a spinning tail sweep whose air blade grows outward; shares the Rankyaku cooldown. */
public class RankyakuHyobiAbility extends Ability {
    /**
     * Length of the sweep in ticks. It is passed both to the continuous phase and to the blade
     * entity so the two stay in step.
     */
    private static final int SWEEP_TICKS = 8;
    private static final float COOLDOWN = 240.0F;

    /**
     * Base damage for each target hit, scaled through AwakenAbilityHelper.scaledDamage both when
     * dealt and in the tooltip.
     */
    public static final float DAMAGE = 36.0F;
    /**
     * Final reach of the sweep, passed to reachAt and to the blade entity, and shown as the range
     * stat.
     */
    public static final float RADIUS = 6.5F;
    /**
     * Vertical growth of the search box on each side of the user's bounding box.
     */
    private static final double HEIGHT = 1.5D;
    private static final double PUSH = 0.6D;
    private static final double LIFT = 0.3D;

    public static final RegistryObject<AbilityCore<RankyakuHyobiAbility>> INSTANCE = AwakenRegistry.registerAbility(
            "rankyaku_hyobi", "Rankyaku \"Hyobi\"", (id, name) -> {
                Component[] description = AbilityHelper.registerDescriptionText("awakenawakennomi", id, new Pair[]{
                        ImmutablePair.of("The user spins around and their tail throws a curved blade of air all"
                                + " around them, cutting every enemy it reaches and knocking them back.", null),
                        ImmutablePair.of("Requires the awakened Heavy Point. Shares its cooldown with Rankyaku.",
                                null)});
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS,
                        RankyakuHyobiAbility::new)
                        .setUnlockCheck(user -> HyokeiRokushiki.canUnlock(user, HyokeiRokushiki.Power.RANKYAKU))
                        .addDescriptionLine(description)
                        .setSourceHakiNature(SourceHakiNature.IMBUING)
                        .setSourceElement(SourceElement.AIR)
                        .setSourceType(SourceType.SLASH, SourceType.INDIRECT)
                        .setIcon(new ResourceLocation("awakenawakennomi",
                                "textures/abilities/neko/leopard/rankyaku_hyobi.png"))
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AwakenAbilityHelper.scaledDamage(DAMAGE)),
                                (entity, ability) -> new AbilityStat.Builder(
                                        AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_RANGE, RADIUS)
                                        .build().getStatDescription(0))
                        .build("awakenawakennomi");
            });

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(this::onStart).addTickEvent(this::onTick).addEndEvent(this::onEnd);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /**
     * Counts server ticks since the sweep started; onEnd compares it with SWEEP_TICKS to tell
     * whether the sweep finished.
     */
    private int ticks;
    /**
     * UUIDs of targets already hit in this sweep, cleared at each start.
     */
    private final Set<UUID> cut = new HashSet<>();

    public RankyakuHyobiAbility(AbilityCore<RankyakuHyobiAbility> core) {
        super(core);
        addComponents(this.continuousComponent, this.dealDamageComponent, this.animationComponent);
        addCanUseCheck(AwakenLeopardHelper.AWAKEN_HEAVY);
        addUseEvent(this::onUse);
        HyokeiRokushiki.join(this, HyokeiRokushiki.Power.RANKYAKU);
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        this.continuousComponent.triggerContinuity(entity, SWEEP_TICKS);
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        // Both the counter and the cut set are reset here, so state never carries over from an
        // earlier sweep.
        this.ticks = 0;
        this.cut.clear();
        this.animationComponent.start(entity, AwakenAnimations.HYOBI, 12);
        if (entity.m_9236_() instanceof ServerLevel level) {
            level.m_7967_(new HyobiBladeEntity(level, entity, RADIUS, SWEEP_TICKS));
            level.m_5594_(null, entity.m_20183_(),
                    SoundEvents.f_12317_, SoundSource.PLAYERS, 2.0F, 0.5F);
        }
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // The pre-increment means the first tick asks for reach at step 1 and the eighth tick at
        // step SWEEP_TICKS.
        float reach = HyobiBladeEntity.reachAt(++this.ticks, SWEEP_TICKS, RADIUS);
        // A coarse box that grows one block past the reach horizontally. The exact circular
        // distance test follows below.
        for (LivingEntity target : level.m_45976_(LivingEntity.class,
                entity.m_20191_().m_82377_(reach + 1.0D, HEIGHT, reach + 1.0D))) {
            // Skips the user, dead entities, anyone already cut this sweep, and anyone
            // AkumaTargeting does not count as an enemy.
            if (target == entity || !target.m_6084_() || this.cut.contains(target.m_20148_())
                    || !AkumaTargeting.isEnemy(entity, target)) {
                continue;
            }
            Vec3 away = new Vec3(target.m_20185_() - entity.m_20185_(), 0.0D, target.m_20189_() - entity.m_20189_());
            // The test uses horizontal distance plus half the target's width. For example, with a
            // reach of 3.0 and a width of 0.6, a target counts up to 3.3 blocks away. It must also
            // be in the user's line of sight.
            if (away.m_82553_() > reach + target.m_20205_() / 2.0D || !entity.m_142582_(target)) {
                continue;
            }
            // Recorded before damage is tried, so a target whose hit fails is not tried again
            // later in the same sweep.
            this.cut.add(target.m_20148_());
            if (!AwakenAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target,
                    AwakenAbilityHelper.scaledDamage(DAMAGE))) {
                // Push and particles happen only when hurtBurst reports success.
                continue;
            }
            // A target almost exactly at the user's centre is pushed along the user's look
            // direction instead of the tiny offset.
            AwakenAbilityHelper.shove(target, away.m_82556_() < 1.0E-4D ? entity.m_20154_() : away, PUSH, LIFT);
            level.m_8767_(ParticleTypes.f_123766_, target.m_20185_(), target.m_20227_(0.5D),
                    target.m_20189_(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // The counter only advances on the server, so the early-end test is also made only there.
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        // Fewer ticks than SWEEP_TICKS means the sweep was cut short, so the animation is stopped
        // instead of being left to finish.
        if (this.ticks < SWEEP_TICKS) {
            this.animationComponent.stop(entity);
        }
        // The full shared cooldown is applied however the sweep ended.
        HyokeiRokushiki.startCooldown(entity, this, HyokeiRokushiki.Power.RANKYAKU, COOLDOWN);
    }
}
