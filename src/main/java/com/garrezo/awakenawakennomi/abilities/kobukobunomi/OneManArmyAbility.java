/*
 * Gives a timed buff whose size follows how many enemies surround the user. Using the ability
 * starts a 600-tick continuity. Its start event resets state and rallies at once, its tick event
 * rallies every PULSE_TICKS, and its end event strips the bonuses and starts the cooldown. Each
 * rally recounts nearby entities, turns the count into might and, only when might changes,
 * replaces four attribute modifiers keyed by fixed UUIDs. The might field carries the last applied
 * value between pulses.
 */
package com.garrezo.awakenawakennomi.abilities.kobukobunomi;

import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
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
import xyz.pixelatedw.mineminenomi.api.damagesources.TargetPredicate;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.TargetHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

/**
 * One Man Army — the user rallies their own spirit and fights like a whole army. For the duration,
 * every second the user counts the enemies around them and grows stronger for each one (attack damage,
 * armor, speed, knockback resistance); with no ally close by, the bonus doubles.
 */
public class OneManArmyAbility extends Ability {

    private static final int DURATION = 600;         // 30s
    private static final float COOLDOWN = 1800.0F;   // 90s
    private static final float RANGE = 16.0F;
    /**
     * Pulses happen when the continue time is a multiple of 20, on top of the rally made at start.
     */
    private static final int PULSE_TICKS = 20;
    /** Enemies counted at most. */
    private static final int MAX_COUNTED = 10;

    /** Bonus per counted enemy (the user always counts as facing at least one). */
    public static final double DAMAGE_PER_ENEMY = 0.15D;  // +15% attack damage
    /**
     * Flat armor added per unit of might, applied as ADDITION. The damage and speed bonuses are
     * MULTIPLY_TOTAL fractions instead.
     */
    public static final double ARMOR_PER_ENEMY = 2.0D;
    public static final double SPEED_PER_ENEMY = 0.03D;   // +3% speed
    /**
     * Capped at 1.0 total in rally. With at most 20 might this gives 0.05 × 20 = 1.0, so the cap
     * and the maximum meet exactly.
     */
    public static final double KNOCKBACK_PER_ENEMY = 0.05D;

    /**
     * Fixed UUIDs let setBonus replace its own earlier modifier and let onEnd remove exactly these
     * four, without touching other modifiers on the same attributes.
     */
    private static final UUID DAMAGE_UUID = UUID.fromString("0c7e5a1d-3b94-4f28-a6d1-9e2f4b7c8a15");
    private static final UUID ARMOR_UUID = UUID.fromString("5d2b8f4e-7a13-4c69-b0e5-1f9a3c6d2e84");
    private static final UUID SPEED_UUID = UUID.fromString("a4f1c7e2-9d35-4b80-8e6a-2c5b7d9f1a36");
    private static final UUID KNOCKBACK_UUID = UUID.fromString("e8b3d6a9-1f42-4c7e-9a05-6d3f8b2c4e71");

    /**
     * Used in rally next to the entity's own m_7307_ test. An entity that passes either test
     * clears the alone flag.
     */
    private static final TargetPredicate ALLIES = new TargetPredicate().testFriendlyFaction();

    public static final RegistryObject<AbilityCore<OneManArmyAbility>> INSTANCE = AwakenRegistry.registerAbility("one_man_army", "One Man Army",
            (abilityId, name) -> new AbilityCore.Builder<>(abilityId, name, AbilityCategory.DEVIL_FRUITS, OneManArmyAbility::new)
                    .setUnlockCheck(KobuHelper::canUnlock)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("awakenawakennomi", abilityId,
                            Pair.of("The user inspires themselves to fight like a whole army: the more enemies around them, the stronger, tougher and faster they get.", null),
                            Pair.of("With no ally nearby the bonus is doubled.", null)))
                    .addAdvancedDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            ContinuousComponent.getTooltip(DURATION),
                            (e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_RANGE, RANGE).build().getStatDescription(0),
                            (e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_ATTACK_DAMAGE, (float) (DAMAGE_PER_ENEMY * 100)).withBuff(true).build().getStatDescription(0),
                            (e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_ARMOR, (float) ARMOR_PER_ENEMY).withBuff(true).build().getStatDescription(0)
                    )
                    .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/kobu/one_man_army.png"))
                    .build("awakenawakennomi")
    );

    /**
     * The start, tick and end events are all wired here. Continuity is triggered only by the use
     * event in the constructor.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addStartEvent(this::onStart)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /** The strength of the current bonus, in "enemies". */
    private int might = 0;

    public OneManArmyAbility(AbilityCore<OneManArmyAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.animationComponent);
        // Each use starts a fresh DURATION-long continuity. The cooldown is not started here but
        // in onEnd.
        this.addUseEvent((entity, ability) -> this.continuousComponent.triggerContinuity(entity, DURATION));
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        // might is never below 1 after a rally, so resetting it to 0 guarantees that the first
        // rally counts as a change and applies the modifiers.
        this.might = 0;
        this.animationComponent.start(entity, ModAnimations.POWERUP, 20);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), AwakenSounds.ONE_MAN_ARMY.get(), SoundSource.PLAYERS, 2.0F, 1.0F);
        // Rallies immediately rather than waiting for the first pulse, so the buff is there from
        // the first tick.
        this.rally(entity);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // The continue time is cast to int before the modulo. A rally whose count matches the
        // stored might returns without touching attributes, so frequent calls are cheap.
        if ((int) this.continuousComponent.getContinueTime() % PULSE_TICKS == 0)
            this.rally(entity);
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // Resetting might here keeps a later use from comparing against a stale value.
        this.might = 0;
        removeBonus(entity, Attributes.f_22281_, DAMAGE_UUID);
        removeBonus(entity, Attributes.f_22284_, ARMOR_UUID);
        removeBonus(entity, Attributes.f_22279_, SPEED_UUID);
        removeBonus(entity, Attributes.f_22278_, KNOCKBACK_UUID);
        // The cooldown only starts once the buff ends, so the 1800 ticks are counted after the
        // 600-tick duration.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /** Counts the enemies around and resets the bonus to match. */
    private void rally(LivingEntity entity) {
        // Runs only when the level is a ServerLevel, so attributes are changed server-side only
        // and the particle call below has a server level.
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;

        int enemies = 0;
        boolean alone = true;
        for (LivingEntity other : TargetHelper.getEntitiesInArea(level, entity, RANGE, null, LivingEntity.class)) {
            // The enemy test runs first, so an entity counted as an enemy can never clear the
            // alone flag. Entities that pass neither test are ignored.
            if (AkumaTargeting.isEnemy(entity, other))
                enemies++;
            else if (ALLIES.test(entity, other) || entity.m_7307_(other))
                alone = false;
        }
        // The count is clamped to 1 to 10 and then doubled when alone. For example, 0 enemies
        // alone gives 2, 3 enemies with an ally near gives 3, and 15 enemies alone gives 10 × 2 =
        // 20, the maximum.
        int might = Math.max(1, Math.min(MAX_COUNTED, enemies)) * (alone ? 2 : 1);
        // An unchanged might skips the modifier rewrite and the particles.
        if (might == this.might)
            return;
        // Read before might is overwritten, so it compares the new count with the previous one.
        boolean stronger = might > this.might;
        this.might = might;

        // At might 20 the damage modifier is 3.0 MULTIPLY_TOTAL, which multiplies attack damage by
        // 4. Armor gets +40 and the speed modifier is 0.6.
        setBonus(entity, Attributes.f_22281_, DAMAGE_UUID, "One Man Army Damage", DAMAGE_PER_ENEMY * might, AttributeModifier.Operation.MULTIPLY_TOTAL);
        setBonus(entity, Attributes.f_22284_, ARMOR_UUID, "One Man Army Armor", ARMOR_PER_ENEMY * might, AttributeModifier.Operation.ADDITION);
        setBonus(entity, Attributes.f_22279_, SPEED_UUID, "One Man Army Speed", SPEED_PER_ENEMY * might, AttributeModifier.Operation.MULTIPLY_TOTAL);
        setBonus(entity, Attributes.f_22278_, KNOCKBACK_UUID, "One Man Army Knockback", Math.min(1.0D, KNOCKBACK_PER_ENEMY * might), AttributeModifier.Operation.ADDITION);

        // Particles appear only when the bonus rises, with 4 + might of them; a drop changes the
        // stats silently.
        if (stronger)
            level.m_8767_(ParticleTypes.f_123797_, entity.m_20185_(), entity.m_20227_(0.5D), entity.m_20189_(), 4 + might, 0.4D, 0.6D, 0.4D, 0.05D);
    }

    /**
     * Skips attributes the entity does not have, since the lookup can return null.
     */
    private static void setBonus(LivingEntity entity, Attribute attribute, UUID uuid, String name, double amount, AttributeModifier.Operation op) {
        AttributeInstance inst = entity.m_21051_(attribute);
        if (inst == null)
            return;
        // Removes the modifier with this UUID before adding the new one. This keeps a single
        // modifier per UUID, so a new amount replaces the old one instead of stacking.
        inst.m_22120_(uuid);
        inst.m_22118_(new AttributeModifier(uuid, name, amount, op));
    }

    /**
     * Null-tolerant removal shared by onEnd for all four bonuses.
     */
    private static void removeBonus(LivingEntity entity, Attribute attribute, UUID uuid) {
        AttributeInstance inst = entity.m_21051_(attribute);
        if (inst != null)
            inst.m_22120_(uuid);
    }
}
