/*
 * Registers the awakened human transformation for the Hito Hito no Mi family, unlocked only
 * through HitoHelper.canUnlock. The constructor writes the morph's stat changes into the inherited
 * statsComponent, and getTransformation supplies the morph that is applied while the ability is
 * active.
 */
package com.garrezo.awakenawakennomi.abilities.hitohitonomi;

import com.garrezo.akumalib.api.abilities.AwakenZoanAbility;
import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.awakenawakennomi.init.AwakenMorphs;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Awaken Hito Hito no Mi: Human Form.
 */
public class AwakenHumanFormAbility extends AwakenZoanAbility {

    /**
     * Built once when the class loads, under the same id string as the registration below, so the
     * description and the ability share one key.
     */
    private static final Component[] DESCRIPTION = AbilityHelper.registerDescriptionText(
            "awakenawakennomi", "awaken_human_form",
            ImmutablePair.of("Transforms the user into an awakened human, which focuses on speed and strength.", null));

    public static final RegistryObject<AbilityCore<AwakenHumanFormAbility>> INSTANCE =
            AwakenRegistry.registerAbility("awaken_human_form", "Awaken Human Form",
                    (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AwakenHumanFormAbility::new)
                            .setUnlockCheck(HitoHelper::canUnlock)
                            .addDescriptionLine(DESCRIPTION)
                            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, ChangeStatsComponent.getTooltip())
                            .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/hito/awaken_human_form.png"))
                            .build("awakenawakennomi"));

    public AwakenHumanFormAbility(AbilityCore<AwakenHumanFormAbility> core) {
        super(core);

        // Only attack speed names an operation. With MULTIPLY_BASE, 0.3 adds 30% of the base
        // attack speed. The other values go through whatever operation MorphStats uses by default.
        MorphStats.on(this.statsComponent, INSTANCE, "Awaken Human Form")
                .regenRate(0.25).movementSpeed(3.0).punch(10.0).attackSpeed(0.3, AttributeModifier.Operation.MULTIPLY_BASE)
                .armor(15.0).armorToughness(10.0).knockbackResistance(1.0)
                .jump(8.0).health(0.25).stepHeight(1.0).fallResistance(10.0).toughness(3.0);
    }

    /**
     * The morph is read from its registry object on each call rather than stored, so it is
     * resolved only when needed.
     */
    @Override
    public MorphInfo getTransformation() {
        return AwakenMorphs.AWAKEN_HUMAN.get();
    }
}
