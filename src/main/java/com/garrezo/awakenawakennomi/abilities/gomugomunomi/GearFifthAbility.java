/*
 * Gear Fifth is a continuous transformation whose constructor sets morph stats, attaches a
 * damage-taken component and wires start, tick and end handlers onto the continuous component.
 * onStart and onEnd switch the base Gomu abilities on and off as a pair. While the form is held,
 * onTick plays a bounce sound each time the user leaves the ground moving upwards, and it zeroes
 * f_19789_ while they sprint in the air. cartoonBody halves most incoming hits. The cooldown is a
 * third of the time the form was held, kept between 10 and 60 seconds. wasOnGround and
 * lastSquashSound carry state from one call to the next.
 */
package com.garrezo.awakenawakennomi.abilities.gomugomunomi;

import com.garrezo.akumalib.api.abilities.AwakenZoanAbility;
import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.init.AwakenMorphs;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.abilities.gomu.GomuHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DamageTakenComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.IDamageSourceHandler;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModSounds;

/**
 * Gear Fifth — a continuous transformation that takes the place of the other gears.
 * <ul>
 *   <li><b>Cartoon body:</b> incoming hits are reduced to {@link #DAMAGE_TAKEN} of their damage,
 *       while slashing damage and a few excluded damage kinds pass whole.</li>
 *   <li><b>Air Run:</b> sprinting in the air builds up no fall distance.</li>
 * </ul>
 * The cooldown scales with how long the form was held.
 */
public class GearFifthAbility extends AwakenZoanAbility
{
    /**
     * 3600 ticks (180 s), returned by getContinuityHoldTime and shown in the continuous tooltip.
     */
    private static final float HOLD_TIME = 180.0F * 20;
    private static final float MIN_COOLDOWN = 10.0F * 20;
    private static final float MAX_COOLDOWN = 60.0F * 20;
    /**
     * Cooldown ticks earned per tick the form was held: 900 ticks held gives 300 ticks (15 s),
     * which needs no clamping.
     */
    private static final float COOLDOWN_SHARE = 0.33333334F;

    /**
     * Cartoon body: share of an incoming hit's damage that the user actually takes.
     */
    public static final float DAMAGE_TAKEN = 0.5F;
    /** Air Run duration shown in the tooltip (3 s). */
    public static final int AIR_RUN_TICKS = 20 * 3;

    // Squash sound: played on strong hits, at most once every SQUASH_SOUND_GAP ticks.
    private static final float SQUASH_SOUND_FROM = 4.0F;
    /**
     * Compared against the difference in game time, so strong hits 5 ticks apart play one sound
     * and hits 10 or more ticks apart play two.
     */
    private static final int SQUASH_SOUND_GAP = 10;

    /**
     * Three description lines registered once, when the class loads, and reused by the core
     * builder below.
     */
    private static final Component[] DESCRIPTION = AbilityHelper.registerDescriptionText(
            "awakenawakennomi", "gear_fifth",
            ImmutablePair.of("The user's heart plays the Drums of Liberation and their body moves freely like a "
                    + "cartoon.", null),
            ImmutablePair.of("Hits only squash the user and do less damage, blades still cut normally, and the "
                    + "user can run in the air.", null),
            ImmutablePair.of("Takes the place of the other Gears.", null));

    /**
     * The Cartoon Body stat shows 100 - 0.5 × 100 = 50, and the Air Run stat shows 60 / 20 = 3.0.
     */
    public static final RegistryObject<AbilityCore<GearFifthAbility>> INSTANCE =
            AwakenRegistry.registerAbility("gear_fifth", "Gear Fifth",
                    (ability, identifier) -> new AbilityCore.Builder<>(ability, identifier, AbilityCategory.DEVIL_FRUITS,
                            GearFifthAbility::new)
                            .setUnlockCheck(GomuAwakenHelper::canUnlock)
                            .addDescriptionLine(DESCRIPTION)
                            .addAdvancedDescriptionLine(
                                    AbilityDescriptionLine.NEW_LINE,
                                    CooldownComponent.getTooltip(MIN_COOLDOWN, MAX_COOLDOWN),
                                    ContinuousComponent.getTooltip(HOLD_TIME),
                                    (entity, ability2) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_CARTOON_BODY, 100.0F - DAMAGE_TAKEN * 100.0F)
                                            .withBuff(true).build().getStatDescription(0),
                                    (entity, ability2) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_AIR_RUN, AIR_RUN_TICKS / 20.0F).build().getStatDescription(0),
                                    ChangeStatsComponent.getTooltip())
                            .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/gomu/gear_fifth.png"))
                            .build("awakenawakennomi"));

    /**
     * cartoonBody is hooked as the on-damage event and returns either the incoming damage
     * unchanged or the damage scaled by DAMAGE_TAKEN.
     */
    private final DamageTakenComponent damageTakenComponent = new DamageTakenComponent(this)
            .addOnDamageEvent(this::cartoonBody);

    /**
     * Holds the ground state from the previous tick. It starts true, so the first airborne tick
     * with upward motion counts as a bounce.
     */
    private boolean wasOnGround = true;
    /**
     * Game time of the last squash sound. It starts at 0, so the first strong hit plays a sound
     * once game time reaches SQUASH_SOUND_GAP.
     */
    private long lastSquashSound;

    public GearFifthAbility(AbilityCore<GearFifthAbility> core)
    {
        super(core);

        // Stats granted while transformed.
        MorphStats.on(this.statsComponent, INSTANCE, "Gear Fifth")
                .punch(20.0).armor(12.0).armorToughness(8.0).toughness(3.0)
                .movementSpeed(1.0).jump(6.0)
                .stepHeight(1.0).gravity(-0.04);

        // Without this registration the damage hook would never run.
        this.addComponents(this.damageTakenComponent);

        this.continuousComponent.addStartEvent(this::onStart)
                .addTickEvent(this::onTick)
                .addEndEvent(this::onEnd);

        // The gear check receives this ability's own core, which ties Gear Fifth into the checks
        // shared with the other gears.
        this.addCanUseCheck(GomuHelper.canUseGearCheck(INSTANCE.get()));
    }

    private void onStart(LivingEntity entity, IAbility ability)
    {
        // Reset on each start, so state left over from a previous activation cannot trigger a
        // false bounce.
        this.wasOnGround = true;
        if (entity.m_9236_() instanceof ServerLevel serverLevel)
        {
            // Paired with the false call in onEnd. Both calls run only on the server-side branch.
            GomuAwakenHelper.switchBaseAbilities(entity, true);
            // Heartbeat sound and a burst of particles around the body as the transformation starts.
            serverLevel.m_5594_(null, entity.m_20183_(), ModSounds.HEART_BEAT_SFX.get(), SoundSource.PLAYERS, 2.0F, 1.0F);
            // The particle bursts are centred at half of m_20206_ above the position.
            double surgeY = entity.m_20186_() + entity.m_20206_() * 0.5;
            serverLevel.m_8767_(ParticleTypes.f_123796_, entity.m_20185_(), surgeY, entity.m_20189_(),
                    40, 0.5, 0.8, 0.5, 0.08);
            serverLevel.m_8767_(ParticleTypes.f_123759_, entity.m_20185_(), surgeY, entity.m_20189_(),
                    20, 0.4, 0.6, 0.4, 0.04);
        }
    }

    private void onTick(LivingEntity entity, IAbility ability)
    {
        if (entity.m_9236_().m_5776_())
            return;

        // Bounce sound when the user leaves the ground moving upwards.
        boolean onGround = entity.m_20096_();
        // Edge detection: the sound plays only on the tick the ground state changes from true to
        // false with a positive vertical velocity, never on every airborne tick.
        if (this.wasOnGround && !onGround && entity.m_20184_().f_82480_ > 0.0D)
        {
            SoundEvent rebound = entity.m_217043_().m_188499_() ? ModSounds.BOUNCE_1.get() : ModSounds.BOUNCE_2.get();
            entity.m_9236_().m_5594_(null, entity.m_20183_(), rebound, SoundSource.PLAYERS,
                    1.5F, 0.75F + entity.m_217043_().m_188501_() / 2.0F);
        }
        // Must be updated after the check above, or the transition would never be seen.
        this.wasOnGround = onGround;

        // Air Run: sprinting in the air builds up no fall distance.
        if (!onGround && entity.m_20142_())
        {
            // Reset on every tick that is both airborne and sprinting, so only the drop after
            // sprinting stops counts toward a landing.
            entity.f_19789_ = 0.0F;
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability)
    {
        if (entity.m_9236_().m_5776_())
            return;
        GomuAwakenHelper.switchBaseAbilities(entity, false);
    }

    private float cartoonBody(LivingEntity entity, IAbility ability, DamageSource source, float damage)
    {
        // Damage passes unchanged on the client, when it is zero or negative, or when the form is
        // not continuous.
        if (entity.m_9236_().m_5776_() || damage <= 0.0F || !this.isContinuous())
            return damage;

        // Tagged and excluded damage kinds, as well as slashing damage, pass whole.
        if (source.m_269533_(DamageTypeTags.f_268738_))
            return damage;

        // These two specific damage types are excluded even though they do not carry the tag
        // above.
        if (source.m_276093_(DamageTypes.f_268722_) || source.m_276093_(DamageTypes.f_268441_))
            return damage;

        if (IDamageSourceHandler.getHandler(source).hasType(SourceType.SLASH))
            return damage;

        // Squash sound on strong hits, rate-limited by game time.
        if (damage >= SQUASH_SOUND_FROM)
        {
            long time = entity.m_9236_().m_46467_();
            // The first strong hit played later sets the new time base for the gap.
            if (time - this.lastSquashSound >= SQUASH_SOUND_GAP)
            {
                this.lastSquashSound = time;
                entity.m_9236_().m_5594_(null, entity.m_20183_(), ModSounds.BOUNCE_2.get(),
                        SoundSource.PLAYERS, 1.0F, 0.6F + entity.m_217043_().m_188501_() * 0.2F);
            }
        }

        // An 8-damage punch reaches the user as 4.
        return damage * DAMAGE_TAKEN;
    }

    @Override
    public float getContinuityHoldTime()
    {
        return HOLD_TIME;
    }

    @Override
    public float getCooldownTicks()
    {
        // For 60 ticks held, 20 is raised to 200. For a full 3600 ticks, 1200.0001 is capped at
        // 1200 (60 s).
        return Mth.m_14036_(this.continuousComponent.getContinueTime() * COOLDOWN_SHARE, MIN_COOLDOWN, MAX_COOLDOWN);
    }

    @Override
    public MorphInfo getTransformation()
    {
        return AwakenMorphs.GEAR_FIFTH.get();
    }
}
