/*
 * Implements the Titan form as a timed transformation on top of AwakenZoanAbility. The constructor
 * fills the inherited statsComponent with fixed boosts and a SIZE attribute modifier and hooks
 * onStart and onEnd onto the inherited continuousComponent, while the overridden getters give the
 * base class the hold time and cooldown. isTitan and TITAN_FORM let Titan Smash and Titan Trample
 * ask whether the form is running by looking up the user's equipped Titan in AbilityCapability
 * each time.
 */
package com.garrezo.awakenawakennomi.abilities.dekadekanomi;

import com.garrezo.akumalib.api.abilities.AwakenZoanAbility;
import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.awakenawakennomi.init.AwakenAttributes;
import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityAttributeModifier;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/**
 * Awakened Deka: Titan. The user grows {@link #TITAN_SCALE} times their size (through
 * {@code AwakenAttributes.SIZE}) with large stat boosts for up to a minute. The body stays
 * the user's own, so there is no morph model. Titan Trample and Titan Smash need it
 * ({@link #TITAN_FORM}).
 */
public class TitanAbility extends AwakenZoanAbility {

    public static final double TITAN_SCALE = 5.0;
    /**
     * Both values are in ticks and reach the base class through getContinuityHoldTime and
     * getCooldownTicks as well as the tooltip, so one edit here changes both.
     */
    private static final int HOLD_TIME = 1200;
    private static final float COOLDOWN = 600;
    /**
     * A fixed UUID, so every TitanAbility instance builds its size modifier with the same identity
     * rather than a new random one.
     */
    private static final UUID SIZE_UUID = UUID.fromString("3c7a9e52-8d41-4f0b-b6e3-5a2d91c4f7e8");

    private static final Component[] DESCRIPTION = AbilityHelper.registerDescriptionText(
            "awakenawakennomi", "titan",
            ImmutablePair.of("The user grows into a titan many times their size, with enormous strength, reach and toughness.", null));

    public static final RegistryObject<AbilityCore<TitanAbility>> INSTANCE =
            AwakenRegistry.registerAbility("titan", "Titan",
                    (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, TitanAbility::new)
                            .setUnlockCheck(DekaHelper::canUnlock)
                            .addDescriptionLine(DESCRIPTION)
                            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                    CooldownComponent.getTooltip(COOLDOWN),
                                    ContinuousComponent.getTooltip(HOLD_TIME),
                                    ChangeStatsComponent.getTooltip())
                            .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/deka/titan.png"))
                            .build("awakenawakennomi"));

    /** Allows use only while the user is a Titan. */
    public static final Ability.ICanUseEvent TITAN_FORM = (entity, ability) -> isTitan(entity) ? Result.success()
            : Result.fail(Component.m_237115_(AwakenI18nAbilities.ABILITY_MESSAGE_NEED_TITAN));

    public TitanAbility(AbilityCore<TitanAbility> core) {
        super(core);

        // MorphStats.on binds these boosts to statsComponent under INSTANCE with the label
        // "Titan".
        MorphStats.on(this.statsComponent, INSTANCE, "Titan")
                .punch(20.0).armor(20.0).armorToughness(10.0).toughness(5.0)
                .health(1.0).knockbackResistance(1.0)
                .entityReach(8.0).blockReach(8.0).stepHeight(3.0)
                .jump(4.0).fallResistance(30.0).movementSpeed(0.3);
        // The amount stored is TITAN_SCALE - 1.0 because MULTIPLY_TOTAL multiplies by one plus the
        // amount: 4.0 turns a size of 1.0 into 1.0 × (1 + 4.0) = 5.0, matching TITAN_SCALE.
        this.statsComponent.addAttributeModifier(AwakenAttributes.SIZE.get(), new AbilityAttributeModifier(SIZE_UUID, INSTANCE,
                "Titan Size Modifier", TITAN_SCALE - 1.0, AttributeModifier.Operation.MULTIPLY_TOTAL));

        // continuousComponent and statsComponent are not declared here and come from the base
        // class; this constructor only adds handlers and stats to them.
        this.continuousComponent.addStartEvent(this::onStart);
        this.continuousComponent.addEndEvent(this::onEnd);
    }

    /** True while the user's Titan is active. */
    public static boolean isTitan(LivingEntity entity) {
        // Nothing is cached: each call reads the capability again, and when the capability is
        // absent or Ability::isContinuous reports false, orElse returns false.
        return AbilityCapability.get(entity)
                .map(props -> props.getEquippedAbility(INSTANCE.get()))
                .map(Ability::isContinuous)
                .orElse(false);
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        // m_6210_ runs here and again in onEnd, once as the form starts and once as it ends; the
        // grow sound, volume 3.0 and pitch 0.6, has no side check.
        entity.m_6210_();
        entity.m_9236_().m_5594_(null, entity.m_20183_(), AwakenSounds.TITAN_GROW.get(), SoundSource.PLAYERS, 3.0F, 0.6F);
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        entity.m_6210_();
    }

    @Override
    public MorphInfo getTransformation() {
        return null;
    }

    @Override
    public float getContinuityHoldTime() {
        // Returning the constant keeps the real hold time equal to the value passed to
        // ContinuousComponent.getTooltip(HOLD_TIME), and getCooldownTicks does the same for
        // COOLDOWN.
        return HOLD_TIME;
    }

    @Override
    public float getCooldownTicks() {
        return COOLDOWN;
    }
}
