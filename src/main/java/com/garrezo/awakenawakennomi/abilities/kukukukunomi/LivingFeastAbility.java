/*
 * Turns every enemy near the user into a food source for a short continuity. The use event starts
 * DURATION ticks, and the tick event runs only on a ServerLevel, once every BITE_INTERVAL. Each
 * enemy in RADIUS is damaged through the shared DealDamageComponent, and successful hits are
 * counted. feed then turns the count into food for players, healing, and absorption from overflow,
 * capped by GourmetMetabolismAbility.MAX_ABSORPTION. The cooldown starts when the continuity ends.
 */
package com.garrezo.awakenawakennomi.abilities.kukukukunomi;

import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Living Feast — the user sees every living enemy around them as food and feasts on them. Every second,
 * each enemy in range has a bite of it turned into food and eaten: it takes damage (double while it is
 * already turning to cake, see Cake Transmutation) and the user is fed and healed for each bite; healing
 * past full health becomes absorption, up to Gourmet Metabolism's ceiling.
 */
public class LivingFeastAbility extends Ability {

    private static final int DURATION = 100;         // 5s
    /**
     * Ticks between bite rounds. With DURATION 100 this spaces the rounds one interval apart.
     */
    private static final int BITE_INTERVAL = 20;
    private static final float COOLDOWN = 900.0F;    // 45s
    private static final float RADIUS = 8.0F;
    /**
     * Raw damage per bite before AwakenAbilityHelper.scaledDamage. Doubling happens before
     * scaling.
     */
    public static final float BITE_DAMAGE = 12.0F;
    /** Health the user gains per bite. */
    public static final float HEAL_PER_BITE = 4.0F;
    /** Food points (and saturation modifier) a bite gives a player. */
    private static final int FOOD_PER_BITE = 2;
    /**
     * Passed as-is with the food amount; it is not multiplied by the number of bites.
     */
    private static final float SATURATION_PER_BITE = 0.6F;

    public static final RegistryObject<AbilityCore<LivingFeastAbility>> INSTANCE = AwakenRegistry.registerAbility("living_feast", "Living Feast",
            (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                        ImmutablePair.of("Every enemy around the user becomes a feast: each second a bite of them is turned into food and eaten.", null),
                        ImmutablePair.of("Every bite feeds and heals the user, extra healing becomes absorption. Enemies already turning into cake lose twice as much.", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, LivingFeastAbility::new)
                        .setUnlockCheck(KukuHelper::canUnlock)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ContinuousComponent.getTooltip(DURATION),
                                RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                                DealDamageComponent.getTooltip(AwakenAbilityHelper.scaledDamage(BITE_DAMAGE)),
                                (e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_HEAL_PER_FOOD, HEAL_PER_BITE).withBuff(true).build().getStatDescription(0),
                                (e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_MAX_ABSORPTION, GourmetMetabolismAbility.MAX_ABSORPTION).withBuff(true).build().getStatDescription(0))
                        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/kuku/living_feast.png"))
                        .build("awakenawakennomi");
            });

    /**
     * There is no start event; the first bite comes from the tick event's timing.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    /**
     * Supplies the entities inside RADIUS; onTick filters them down to enemies itself.
     */
    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public LivingFeastAbility(AbilityCore<LivingFeastAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.rangeComponent, this.dealDamageComponent);
        // Every use starts a new DURATION-long continuity.
        this.addUseEvent((entity, ability) -> this.continuousComponent.triggerContinuity(entity, DURATION));
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Client-side ticks do nothing, so damage, particles and healing are applied only on the
        // server.
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;
        // The minus one makes bites land at continue times 1, 21, 41, 61, 81 and so on, so the
        // first bite comes right away instead of after a full interval.
        if (((int) this.continuousComponent.getContinueTime() - 1) % BITE_INTERVAL != 0)
            return;

        int bites = 0;
        for (LivingEntity target : this.rangeComponent.getTargetsInArea(entity, RADIUS)) {
            // Non-enemies in range are skipped; only enemies are bitten.
            if (!AkumaTargeting.isEnemy(entity, target))
                continue;
            boolean cake = target.m_21023_(AwakenEffects.CAKE_TRANSMUTATION.get());
            // The m_21023_ check against the cake-transmutation effect chooses between BITE_DAMAGE
            // and twice it before scaling. For example, 12 becomes 24 for a target that is turning
            // to cake.
            float damage = AwakenAbilityHelper.scaledDamage(cake ? BITE_DAMAGE * 2 : BITE_DAMAGE);
            // A failed hit is not counted and gets no particles or sound, so only bites that land
            // feed the user.
            if (!AwakenAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, damage))
                continue;
            bites++;
            level.m_8767_(ParticleTypes.f_123748_, target.m_20185_(), target.m_20227_(0.6D), target.m_20189_(), 6, 0.3D, 0.4D, 0.3D, 0.0D);
            level.m_5594_(null, target.m_20183_(), AwakenSounds.LIVING_FEAST_BITE.get(), SoundSource.PLAYERS, 1.2F, 0.9F + entity.m_217043_().m_188501_() * 0.2F);
        }
        // The user is fed once per round with the total count, so healing scales with the number
        // of targets actually bitten.
        if (bites > 0)
            this.feed(entity, bites);
    }

    /** The user eats what was bitten off: food for players, healing, and the overflow as absorption. */
    private void feed(LivingEntity entity, int bites) {
        // Only players get food: FOOD_PER_BITE times the bite count, with a fixed 0.6 saturation.
        // For example, 3 bites give 6 food.
        if (entity instanceof Player player)
            player.m_36324_().m_38707_(FOOD_PER_BITE * bites, SATURATION_PER_BITE);

        float heal = HEAL_PER_BITE * bites;
        // Read before healing so that overflow measures the part of the heal the user could not
        // take.
        float missing = entity.m_21233_() - entity.m_21223_();
        entity.m_5634_(heal);
        // For example, 3 bites heal 12. With 2 health missing, the overflow is 10. A negative
        // missing value is clamped to zero, so all of the heal overflows.
        float overflow = heal - Math.max(0.0F, missing);
        if (overflow > 0.0F) {
            // Adds the overflow to the current absorption, capped at Gourmet Metabolism's
            // MAX_ABSORPTION.
            float absorption = Math.min(GourmetMetabolismAbility.MAX_ABSORPTION, entity.m_6103_() + overflow);
            // Written only when it would rise, so absorption already above the cap is never
            // lowered by feeding.
            if (absorption > entity.m_6103_())
                entity.m_7911_(absorption);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // The cooldown is counted from the end of the feast, not from its start.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
