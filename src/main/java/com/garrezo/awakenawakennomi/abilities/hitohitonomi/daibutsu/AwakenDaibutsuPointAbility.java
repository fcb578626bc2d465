/*
 * Defines the awakened Buddha transformation ability, which unlocks through the shared Buddha
 * helper's check. Its constructor adds a gilt skin overlay component and builds a large stat
 * profile on the inherited stats component. The continuous component's start and end events show
 * and hide that overlay, so it is visible only while the ability runs. getTransformation hands
 * back the same awakened Buddha morph that the helper's AWAKEN_FORM check requires, which lets the
 * other Buddha abilities be used while this one is active.
 */
package com.garrezo.awakenawakennomi.abilities.hitohitonomi.daibutsu;

import com.garrezo.akumalib.api.abilities.AwakenZoanAbility;
import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.awakenawakennomi.init.AwakenMorphs;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.SkinOverlayComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModResources;

/**
 * Daibutsu Point awakened (Human-Human, Buddha). Transforms the user into the
 * awakened golden Buddha with a large stat swing (armor 32, reach 14, +25 punch,
 * step 2.0) and a gilt skin overlay while active.
 */
public class AwakenDaibutsuPointAbility extends AwakenZoanAbility {

    /**
     * A single untranslated line registered under the "awaken_daibutsu_point" key; the null in the
     * pair means the line has no argument.
     */
    private static final Component[] DESCRIPTION = AbilityHelper.registerDescriptionText("awakenawakennomi",
            "awaken_daibutsu_point",
            Pair.of("Transforms the user into an awakened golden Buddha, which focuses on raw power.", null));

    /**
     * The builder is passed as a factory, so id and name come from the registry call; the
     * cooldown, continuity and stats tooltips are display lines only and set no behaviour
     * themselves.
     */
    public static final RegistryObject<AbilityCore<AwakenDaibutsuPointAbility>> INSTANCE =
            AwakenRegistry.registerAbility("awaken_daibutsu_point", "Awaken Daibutsu Point",
                    (id, name) -> new AbilityCore.Builder<>(id, name,
                                    AbilityCategory.DEVIL_FRUITS, AwakenDaibutsuPointAbility::new)
                            .setUnlockCheck(AwakenDaibutsuHelper::canUnlock)
                            .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/hito/awaken_daibutsu_point.png"))
                            .addDescriptionLine(DESCRIPTION)
                            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(10),
                                    ContinuousComponent.getTooltip(),
                                    ChangeStatsComponent.getTooltip())
                            .build("awakenawakennomi"));

    /**
     * The coating texture is tinted with ARGB 0xAAFFFFFF, which is white at alpha 0xAA (170 of
     * 255), so the skin beneath partly shows through.
     */
    private static final AbilityOverlay OVERLAY = new AbilityOverlay.Builder()
            .setTexture(ModResources.BUDDHA_COATING)
            .setColor(0xAAFFFFFF)
            .build();

    private final SkinOverlayComponent skinOverlayComponent;

    public AwakenDaibutsuPointAbility(AbilityCore<AwakenDaibutsuPointAbility> ability) {
        super(ability);

        // The component must be added through addComponents as well as stored, or the ability
        // would not manage it; the field keeps it reachable for the start and end events.
        this.skinOverlayComponent = new SkinOverlayComponent(this, OVERLAY);
        this.addComponents(this.skinOverlayComponent);

        // The stats are tied to INSTANCE under the given label. Jump and attack speed are passed
        // with MULTIPLY_BASE, so those two values are fractions of the base attribute rather than
        // flat amounts; the rest use the helper's own handling.
        MorphStats.on(this.statsComponent, INSTANCE, "Awaken Daibutsu Point")
                .regenRate(1.0).movementSpeed(1.0).jump(7.0, AttributeModifier.Operation.MULTIPLY_BASE).punch(25f)
                .attackSpeed(-0.2, AttributeModifier.Operation.MULTIPLY_BASE)
                .armor(32.0).armorToughness(12.0).knockbackResistance(7.0)
                .entityReach(14.0).blockReach(14.0).fallResistance(35.0)
                .health(0.4).stepHeight(2.0).toughness(8.0);

        // The overlay is shown on start and hidden on end, both registered with 100, so toggling
        // the ability on and off leaves no overlay behind.
        this.continuousComponent.addStartEvent(100, this::startContinuityEvent);
        this.continuousComponent.addEndEvent(100, this::endContinuityEvent);
    }

    private void startContinuityEvent(LivingEntity entity, IAbility ability) {
        this.skinOverlayComponent.showAll(entity);
    }

    private void endContinuityEvent(LivingEntity entity, IAbility ability) {
        this.skinOverlayComponent.hideAll(entity);
    }

    @Override
    public MorphInfo getTransformation() {
        // Read through the registry object each call, so it needs the morph registry to be
        // populated before use.
        return AwakenMorphs.AWAKEN_DAIBUTSU.get();
    }
}
