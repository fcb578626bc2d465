/*
 * Defines the attack-focused awakened pteranodon hybrid form. The static INSTANCE registers the
 * ability core with its unlock check, icon and tooltip lines, and the core creates an instance
 * through the constructor. The constructor adds stat bonuses to the stats component inherited from
 * AwakenZoanAbility. It then attaches two handlers to the inherited continuous component: a tick
 * handler that turns the flying pose on and off, and an end handler that stops the pose and lands
 * the user through the Pteranodon Flight ability. getTransformation supplies the AWAKEN_PTERANODON
 * morph to the base class.
 */
package com.garrezo.awakenawakennomi.abilities.ryuryunomi.pteranodon;

import com.garrezo.akumalib.api.abilities.AwakenZoanAbility;
import com.garrezo.akumalib.util.AkumaFlight;
import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.awakenawakennomi.init.AwakenMorphs;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.abilities.ryupteranodon.PteranodonFlightAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

/** Awakened pteranodon hybrid: attack stats; flies faster than the base Assault Point (PteranodonFlightAbilityMixin). */
public class AwakenPteranodonAssaultPointAbility extends AwakenZoanAbility {

    /**
     * The lambda receives the registered id and display name. The description text is registered
     * under the "awakenawakennomi" namespace with that same id, so the tooltip line and the
     * ability share one key.
     */
    public static final RegistryObject<AbilityCore<AwakenPteranodonAssaultPointAbility>> INSTANCE = AwakenRegistry.registerAbility(
            "awaken_pteranodon_assault_point",
            "Awaken Pteranodon Assault Point",
            (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                        ImmutablePair.of("Transforms the user into an awakened pteranodon hybrid, which focuses on attacking.", null)
                );
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AwakenPteranodonAssaultPointAbility::new)
                        .setUnlockCheck(AwakenPteranodonHelper::canUnlock)
                        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/ryu/pteranodon/awaken_pteranodon_assault_point.png"))
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(10),
                                ContinuousComponent.getTooltip(),
                                ChangeStatsComponent.getTooltip()
                        )
                        .build("awakenawakennomi");
            }
    );

    /**
     * Kept as a field so the tick handler and the end handler act on the same animation state. The
     * constructor registers it with addComponents so the ability drives it.
     */
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public AwakenPteranodonAssaultPointAbility(AbilityCore<AwakenPteranodonAssaultPointAbility> core) {
        super(core);
        // Each chained call adds one bonus to the stats component built by the base class, keyed
        // by INSTANCE and the given label. Unlike the Fly Point form, no onlyWhile condition is
        // attached here.
        MorphStats.on(this.statsComponent, INSTANCE, "Awaken Pteranodon Assault Point")
                .regenRate(0.5)
                .movementSpeed(0.3)
                .armor(14)
                .punch(14)
                .attackSpeed(0.3)
                .stepHeight(1)
                .toughness(4)
                .fallResistance(20)
                .jump(1.5);

        // The handlers go on the continuous component created by the base class. onContinuityTick
        // runs while the form stays active, and onContinuityEnd runs once when it stops.
        this.continuousComponent
                .addTickEvent(100, this::onContinuityTick)
                .addEndEvent(this::onContinuityEnd);
        this.addComponents(this.animationComponent);
    }

    /** Spreads the wings (assault flying pose) while airborne. */
    private void onContinuityTick(LivingEntity entity, IAbility ability) {
        // Counts as airborne only when the user is off the ground and more than one block above
        // the floor below. A drop of 0.8 blocks fails the second test, so short hops and
        // step-downs do not trigger the wing pose.
        boolean flying = !entity.m_20096_() && AbilityHelper.getDifferenceToFloor(entity) > 1.0D;
        // For players, the player's own flying flag also counts, so a flying player hovering near
        // the floor keeps the pose.
        if (entity instanceof Player player)
            flying |= player.m_150110_().f_35935_;
        if (flying) {
            // Starting only from the stopped state means the animation begins once for each
            // airborne stretch rather than once on every tick.
            if (this.animationComponent.isStopped())
                this.animationComponent.start(entity, ModAnimations.ASSAULT_FLY);
        } else {
            // Any grounded tick stops the pose, so it ends as soon as the user touches down or
            // drops to within one block of the floor.
            this.animationComponent.stop(entity);
        }
    }

    private void onContinuityEnd(LivingEntity entity, IAbility ability) {
        // Only the server side stops the animation and calls the landing, so the landing is not
        // also run by the client's copy of the ability.
        if (!entity.m_9236_().m_5776_()) {
            this.animationComponent.stop(entity);
            // Ends any Pteranodon Flight the user has active, keyed by that ability's core, so
            // leaving the form does not leave the user in flight.
            AkumaFlight.land(entity, PteranodonFlightAbility.INSTANCE);
        }
    }

    @Override
    public MorphInfo getTransformation() {
        return AwakenMorphs.AWAKEN_PTERANODON.get();
    }
}
