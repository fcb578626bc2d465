/*
 * Turns the user into the giant morph while Gear Fifth lasts and adds flat attribute bonuses for
 * as long as the ability stays active. The constructor registers seven additive modifiers through
 * the stat helper and takes the ability out of the morph pool. It also makes Gear Fifth a
 * condition both for starting the ability and for keeping it going. Holding is capped at 600
 * ticks, a sound plays when it starts, and the cooldown afterwards grows with how long it was
 * held.
 */
package com.garrezo.awakenawakennomi.abilities.gomugomunomi;

import com.garrezo.awakenawakennomi.init.AwakenMorphs;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityAttributeModifier;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModAbilityPools;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;
import xyz.pixelatedw.mineminenomi.init.ModSounds;

public class GomuGomuNoGigantAbility extends MorphAbility {

    private static final int HOLD_TIME = 600;
    /**
     * Floor for the cooldown, so even a very short hold costs at least 200 ticks.
     */
    private static final float MIN_COOLDOWN = 200.0F;
    /**
     * Tied to the hold cap, so a morph held for the full 600 ticks costs a 600-tick cooldown.
     */
    private static final float MAX_COOLDOWN = HOLD_TIME;

    public static final RegistryObject<AbilityCore<GomuGomuNoGigantAbility>> INSTANCE = AwakenRegistry.registerAbility(
        "gomu_gomu_no_gigant",
        "Gomu Gomu no Gigant",
        (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, GomuGomuNoGigantAbility::new)
            .addDescriptionLine(AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                ImmutablePair.of("The user's whole body grows giant, giving them a longer reach and stronger hits and nothing can knock them back.", null),
                ImmutablePair.of("Can only be used in Gear Fifth, and ends with it.", null)
            ))
            .addAdvancedDescriptionLine(
                AbilityDescriptionLine.NEW_LINE,
                CooldownComponent.getTooltip(MIN_COOLDOWN, MAX_COOLDOWN),
                ContinuousComponent.getTooltip(HOLD_TIME),
                ChangeStatsComponent.getTooltip()
            )
            .setUnlockCheck(GomuAwakenHelper::canUnlock)
            .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/gomu/gomu_gomu_no_gigant.png"))
            .build("awakenawakennomi")
    );

    public GomuGomuNoGigantAbility(AbilityCore<GomuGomuNoGigantAbility> core) {
        super(core);

        // Each stat gets its own fixed UUID string, which stat parses. The strings must stay
        // distinct and valid UUID text, or UUID.fromString throws while the ability is being
        // constructed.
        this.stat(ModAttributes.PUNCH_DAMAGE.get(), "6f0e2b61-3c1a-4a6f-9a51-0c9d5a1e7f01", "Punch", 10.0);
        this.stat(Attributes.f_22284_, "6f0e2b61-3c1a-4a6f-9a51-0c9d5a1e7f02", "Armor", 8.0);
        this.stat(ForgeMod.ENTITY_REACH.get(), "6f0e2b61-3c1a-4a6f-9a51-0c9d5a1e7f03", "Entity Reach", 6.0);
        this.stat(ForgeMod.BLOCK_REACH.get(), "6f0e2b61-3c1a-4a6f-9a51-0c9d5a1e7f04", "Block Reach", 6.0);
        this.stat(ForgeMod.STEP_HEIGHT_ADDITION.get(), "6f0e2b61-3c1a-4a6f-9a51-0c9d5a1e7f05", "Step Height", 1.5);
        this.stat(Attributes.f_22278_, "6f0e2b61-3c1a-4a6f-9a51-0c9d5a1e7f06", "Knockback Resistance", 1.0);
        this.stat(ModAttributes.TOUGHNESS.get(), "6f0e2b61-3c1a-4a6f-9a51-0c9d5a1e7f07", "Toughness", 2.0);

        // Keeps this morph out of the shared morph pool.
        this.poolComponent.removeFromPool(ModAbilityPools.MORPHS);

        this.addCanUseCheck(GomuAwakenHelper::requiresGearFifth);
        // This check runs while the ability is active as well as at start, so leaving Gear Fifth
        // ends the morph.
        this.addContinueUseCheck(GomuAwakenHelper::requiresGearFifth);

        this.continuousComponent.addStartEvent(this::onStart);
    }

    /**
     * Builds one ADDITION modifier tied to INSTANCE, named "Gomu Gomu no Gigant " plus the label
     * plus " Modifier", and hands it to the stats component.
     */
    private void stat(Attribute attribute, String uuid, String label, double value) {
        this.statsComponent.addAttributeModifier(attribute, new AbilityAttributeModifier(UUID.fromString(uuid), INSTANCE, "Gomu Gomu no Gigant " + label + " Modifier", value, AttributeModifier.Operation.ADDITION));
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        // The sound is played only from the server, at volume 3 and a low 0.5 pitch.
        if (entity.m_9236_().m_5776_()) return;
        entity.m_9236_().m_5594_(null, entity.m_20183_(), ModSounds.GOMU_SFX.get(), SoundSource.PLAYERS, 3.0F, 0.5F);
    }

    @Override
    public MorphInfo getTransformation() {
        return AwakenMorphs.GIGANT.get();
    }

    @Override
    public float getContinuityHoldTime() {
        return HOLD_TIME;
    }

    /**
     * The cooldown equals the time held in ticks, clamped to 200–600. Ending after 100 ticks gives
     * 200, after 450 gives 450, and a full 600-tick hold gives 600.
     */
    @Override
    public float getCooldownTicks() {
        return Mth.m_14036_(this.continuousComponent.getContinueTime(), MIN_COOLDOWN, MAX_COOLDOWN);
    }
}
