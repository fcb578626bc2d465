package com.garrezo.awakenawakennomi.abilities.nekonekonomi.leopard;

import com.garrezo.awakenawakennomi.init.AwakenAnimations;
import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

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
import xyz.pixelatedw.mineminenomi.api.damagesources.IDamageSourceHandler;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;
import xyz.pixelatedw.mineminenomi.init.ModSounds;

/**
 * Shugan: Madara — the faster, repeated version of Shigan. The user stabs
 * with both clawed hands one after the other, piercing armour and sending
 * the enemies back with the last stab.
 *
 * <p>Ran on a ContinuousComponent: the cast drives {@link #STABS} stabs
 * spread through the {@link #DURATION}-tick wind-up/flurry, each hitting
 * everyone in reach in front with Shigan's
 * {@link SourceHakiNature#HARDENING} armour-pierce and sound. Heavy Point
 * and empty hands gate it, and it shares its cooldown with Shigan via the
 * {@link HyokeiRokushiki} link: when it ends, Madara starts the shared
 * cooldown if a stab landed, or a short whiff cooldown if every stab missed.
 */
public class ShuganMadaraAbility extends Ability {

    /** Ticks before the first stab — the reach winding up. */
    private static final int WIND_UP = 4;

    /** Ticks between stabs. */
    private static final int STAB_TICKS = 3;

    /**
     * Stabs in the barrage — 10 stabs over the {@code WIND_UP} +
     * 9 × {@code STAB_TICKS} = 31-tick flurry, just over 1.5 seconds.
     */
    public static final int STABS = 10;

    /** Total ticks the continuous component runs for. */
    private static final int DURATION = WIND_UP + STAB_TICKS * (STABS - 1) + 3;

    /**
     * 600 ticks, 30 seconds at 20 ticks a second. It is applied through the Shigan link only after
     * a stab lands.
     */
    private static final float COOLDOWN = 600.0F;
    /** Whiff cooldown when no stab connects anything. */
    private static final float WHIFF_COOLDOWN = 60.0F;

    /** Per-stab damage, before scaling. */
    public static final float DAMAGE = 9F;
    /** Reach of the stabs in front of the user. */
    public static final float RANGE = 3.5F;
    /**
     * Half-angle of the stab cone, passed to inFront.
     */
    private static final float HALF_ANGLE = 50F;

    /** Armour piercing added to each stab's damage source. */
    private static final float PIERCING = 1.0F;
    /** Forward push and lift the last stab's targets get. */
    private static final double LAST_PUSH = 0.8;
    private static final double LAST_LIFT = 0.3;

    public static final RegistryObject<AbilityCore<ShuganMadaraAbility>> INSTANCE = AwakenRegistry.registerAbility("shugan_madara",
            "Shugan: Madara", (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                        Pair.of("The user stabs with both clawed hands one after the other, " + STABS
                                        + " stabs in 1.5 seconds, at every enemy in reach in front. Armour does not stop"
                                        + " them and the last stab knocks the enemies back.", null),
                        Pair.of("Requires the awakened Heavy Point. Shares its cooldown with Shigan.", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, ShuganMadaraAbility::new)
                        .setUnlockCheck(user -> HyokeiRokushiki.canUnlock(
                                user, HyokeiRokushiki.Power.SHIGAN))
                        .addDescriptionLine(desc)
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.PHYSICAL)
                        .setIcon(new ResourceLocation("awakenawakennomi",
                                "textures/abilities/neko/leopard/shugan_madara.png"))
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AwakenAbilityHelper.scaledDamage(DAMAGE)),
                                (entity, ability) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_STABS,
                                        STABS).build().getStatDescription(0),
                                (entity, ability) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_RANGE,
                                        RANGE).build().getStatDescription(0))
                        .build("awakenawakennomi");
            });

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(this::onStart)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);

    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    private int ticks;
    private int stabs;
    /** Set once any stab catches someone, so the cooldown can tell hit from miss. */
    private boolean landed;

    public ShuganMadaraAbility(AbilityCore<ShuganMadaraAbility> core) {
        super(core);
        addComponents(this.continuousComponent, this.dealDamageComponent, this.animationComponent);
        addCanUseCheck(AwakenLeopardHelper.AWAKEN_HEAVY);
        addCanUseCheck(AbilityUseConditions::requiresEmptyHand);
        addUseEvent(this::onUse);
        HyokeiRokushiki.join(this, HyokeiRokushiki.Power.SHIGAN);
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        // Runs 34 ticks. The tenth stab falls on tick 31 (4 + 9 × 3), and the 3 spare ticks let it
        // fire before the end event.
        this.continuousComponent.triggerContinuity(entity, DURATION);
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        // The instance is reused between casts, so the per-cast state is cleared here.
        this.ticks = 0;
        this.stabs = 0;
        this.landed = false;
        // The 39-tick animation outlasts the 34-tick run, so a full flurry lets it finish on its
        // own. Only a cut-short flurry stops it in onEnd.
        this.animationComponent.start(entity, AwakenAnimations.SHUGAN_MADARA, 39);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Stabs, the tick count and cooldowns run only on the server.
        if (!(entity.m_9236_() instanceof ServerLevel serverWorld))
            return;

        // The post-increment makes the first tick 0.
        int tick = this.ticks++;
        // Losing Heavy Point or taking an item into the main hand ends the flurry at once, like
        // the checks at use.
        if (AwakenLeopardHelper.AWAKEN_HEAVY.canUse(entity, this).isFail() || !entity.m_21205_().m_41619_()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // Stabs fall on ticks 4, 7, 10 … 31. The count guard blocks any stab past the tenth.
        if (tick < WIND_UP || (tick - WIND_UP) % STAB_TICKS != 0 || this.stabs >= STABS)
            return;

        // The pre-increment makes the tenth stab, and only that one, the last.
        this.stab(serverWorld, entity, ++this.stabs == STABS);
    }

    private void stab(ServerLevel world, LivingEntity entity, boolean last) {
        // Each stab spends its fuelled Shigan arm, whether or not it hits.
        HyokeiRokushiki.disarm(entity, this, HyokeiRokushiki.Power.SHIGAN);

        // The swing sound plays on every stab, hit or miss, at pitch 1.3 to 1.7.
        world.m_5594_(null, entity.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS,
                0.9F, 1.3F + entity.m_217043_().m_188501_() * 0.4F);

        boolean hit = false;
        for (LivingEntity target : AwakenLeopardHelper.inFront(entity, RANGE, HALF_ANGLE)) {
            // Piercing is added to the source for each target before that target is hurt.
            DamageSource source = this.dealDamageComponent.getDamageSource(entity);
            IDamageSourceHandler.getHandler(source).addAbilityPiercing(PIERCING, this.getCore());
            // A target the hit didn't hurt gets no push or particles and doesn't count toward
            // landed.
            if (!AwakenAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target,
                    AwakenAbilityHelper.scaledDamage(DAMAGE), source)) {
                continue;
            }
            hit = true;
            if (last) {
                // The last stab pushes targets along the user's look direction with a small lift.
                AwakenAbilityHelper.shove(target, entity.m_20154_(), LAST_PUSH, LAST_LIFT);
            } else {
                // Between stabs, targets lose their horizontal speed and any upward speed, so they
                // stay in reach of the next stab. They can still fall.
                AbilityHelper.setDeltaMovement(target, 0, Math.min(target.m_20184_().f_82480_, 0), 0);
            }
            // Particles scatter across the target's width and between 25% and 85% of its height.
            double px = target.m_20185_() + (entity.m_217043_().m_188500_() - 0.5) * target.m_20205_();
            double py = target.m_20227_(0.25 + entity.m_217043_().m_188500_() * 0.6);
            double pz = target.m_20189_() + (entity.m_217043_().m_188500_() - 0.5) * target.m_20205_();
            world.m_8767_(ParticleTypes.f_123797_, px, py, pz, 6, 0.1, 0.1, 0.1, 0.25);
        }
        // The hit sound plays once per stab however many targets are hit. The last stab's sound is
        // louder and lower.
        if (hit) {
            this.landed = true;
            world.m_5594_(null, entity.m_20183_(), ModSounds.SHIGAN_SFX.get(), SoundSource.PLAYERS,
                    last ? 2.0f : 1.2f, last ? 0.7f : 1.1f + entity.m_217043_().m_188501_() * 0.3f);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_())
            return;

        // Stop the animation if the flurry was cut short; the shared
        // cooldown only applies if a stab landed, otherwise the short whiff
        // cooldown does.
        if (this.stabs < STABS) {
            this.animationComponent.stop(entity);
        }
        if (this.landed) {
            HyokeiRokushiki.startCooldown(entity, this, HyokeiRokushiki.Power.SHIGAN, COOLDOWN);
        } else {
            // If all ten stabs miss, the cost is only 60 ticks (3 seconds) on this ability's own
            // cooldown.
            this.cooldownComponent.startCooldown(entity, WHIFF_COOLDOWN);
        }
    }
}
