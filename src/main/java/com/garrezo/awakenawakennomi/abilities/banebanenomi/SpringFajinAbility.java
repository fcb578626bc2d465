/*
 * Builds and registers an awakened Bane move that works in two phases, which share the charge
 * component's state. A use starts the charge or cuts it short. The charge start event begins the
 * pose and the sound, and the charge end event does all of the striking. On release, on the server
 * only, the charge fraction sets one power factor that scales damage, launch and lift together.
 * Every live target in the line is hit once, and the cooldown length depends on whether any hit
 * landed. The cooldown component comes from the Ability base class, not from this class's own
 * component list.
 */
package com.garrezo.awakenawakennomi.abilities.banebanenomi;

import com.garrezo.awakenawakennomi.init.AwakenAnimations;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Spring Fajin: the user sinks into a stance and coils their legs like springs for up to
 * {@link #CHARGE_TIME} ticks (Spring Fajin pose), then releases the whole spring into an open
 * palm strike. Every enemy within {@link #RANGE} blocks in front takes the blow and is launched
 * away; the longer the coil, the harder the strike (at least {@link #MIN_POWER} of it).
 */
public class SpringFajinAbility extends Ability {

    /**
     * CHARGE_TIME is both the longest possible charge and the length of the pose. RANGE and WIDTH
     * size the line of targets, and LAUNCH and LIFT are the full-power horizontal and upward push,
     * each scaled down by the release power.
     */
    private static final int CHARGE_TIME = 30;
    private static final float COOLDOWN = 240.0F;
    private static final float MISS_COOLDOWN = 60.0F;
    private static final float RANGE = 5.0F;
    private static final float WIDTH = 1.5F;
    private static final float DAMAGE = 40.0F;
    private static final float MIN_POWER = 0.3F;
    private static final double LAUNCH = 3.0;
    private static final double LIFT = 0.6;

    private static final Component[] DESCRIPTION = AbilityHelper.registerDescriptionText("awakenawakennomi", "spring_fajin",
            ImmutablePair.of("The user coils their legs like springs, then releases all of it into an open palm strike that launches every enemy in front of them.", null),
            ImmutablePair.of("The longer the spring is coiled, the harder the strike.", null));

    /**
     * The damage tooltip shows a range from the weakest release, DAMAGE * MIN_POWER = 12 before
     * scaling, up to the full 40.
     */
    public static final RegistryObject<AbilityCore<SpringFajinAbility>> INSTANCE = AwakenRegistry.registerAbility("spring_fajin", "Spring Fajin",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, SpringFajinAbility::new)
                    .setUnlockCheck(BaneHelper::canUnlock)
                    .addDescriptionLine(DESCRIPTION)
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            ChargeComponent.getTooltip(CHARGE_TIME),
                            RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.LINE),
                            DealDamageComponent.getTooltip(AwakenAbilityHelper.scaledDamage(DAMAGE * MIN_POWER), AwakenAbilityHelper.scaledDamage(DAMAGE)))
                    .setSourceHakiNature(SourceHakiNature.HARDENING)
                    .setSourceType(SourceType.FIST)
                    .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/bane/spring_fajin.png"))
                    .build("awakenawakennomi"));

    private final ChargeComponent chargeComponent;
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public SpringFajinAbility(AbilityCore<SpringFajinAbility> core) {
        super(core);
        // Only the charge start and end events are wired, so the strike happens in onChargeEnd
        // whether the charge runs its full 30 ticks or is stopped early from onUse.
        this.chargeComponent = new ChargeComponent(this)
                .addStartEvent(this::onChargeStart)
                .addEndEvent(this::onChargeEnd);
        this.addComponents(this.chargeComponent, this.animationComponent, this.rangeComponent, this.dealDamageComponent);
        this.addUseEvent(this::onUse);
    }

    /** First use starts coiling; using it again while coiling releases early. */
    private void onUse(LivingEntity entity, IAbility ability) {
        if (this.chargeComponent.isCharging())
            this.chargeComponent.stopCharging(entity);
        else
            this.chargeComponent.startCharging(entity, CHARGE_TIME);
    }

    private void onChargeStart(LivingEntity entity, IAbility ability) {
        this.animationComponent.start(entity, AwakenAnimations.SPRING_FAJIN, CHARGE_TIME);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), AwakenSounds.SPRING_FAJIN_CHARGE.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    private void onChargeEnd(LivingEntity entity, IAbility ability) {
        this.animationComponent.stop(entity);
        // The pose is stopped on both sides before this check, but damage, push, particles and
        // cooldown run only on the server level.
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;

        // Power is the charge fraction clamped to the range 0.3 to 1. A release at 0.5 stays 0.5,
        // giving base damage 20, launch 1.5 and lift 0.3. A release at 0.1 is raised to 0.3,
        // giving base damage 12, launch 0.9 and lift 0.18.
        float power = Mth.m_14036_(this.chargeComponent.getChargePercentage(), MIN_POWER, 1.0F);
        float damage = AwakenAbilityHelper.scaledDamage(DAMAGE * power);
        // The look direction is read once, before the loop, so every target is pushed along the
        // same vector even if the user turns.
        Vec3 look = entity.m_20154_();
        entity.m_21011_(InteractionHand.MAIN_HAND, true);
        level.m_5594_(null, entity.m_20183_(), AwakenSounds.SPRING_FAJIN_RELEASE.get(), SoundSource.PLAYERS, 2.0F, 1.0F);

        // Counts only targets whose hit actually landed. A target in the line whose hurtBurst
        // returns false gets no push or particle and does not count toward the cooldown choice.
        int struck = 0;
        for (LivingEntity target : this.rangeComponent.getTargetsInLine(entity, RANGE, WIDTH)) {
            // The user and dead entities are skipped, so neither can take the blow or count as a
            // hit.
            if (target == entity || !target.m_6084_())
                continue;
            if (AwakenAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, damage)) {
                AwakenAbilityHelper.shove(target, look, LAUNCH * power, LIFT * power);
                level.m_8767_(ParticleTypes.f_123813_, target.m_20185_(), target.m_20227_(0.5), target.m_20189_(), 1, 0.0, 0.0, 0.0, 0.0);
                struck++;
            }
        }
        // A release that lands on at least one target costs the full 240 ticks, while a release
        // that hits nothing costs only 60.
        this.cooldownComponent.startCooldown(entity, struck > 0 ? COOLDOWN : MISS_COOLDOWN);
    }
}
