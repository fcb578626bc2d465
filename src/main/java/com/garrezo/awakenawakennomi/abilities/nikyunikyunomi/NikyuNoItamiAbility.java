/*
 * Implements a passive that takes part of each non-internal hit into a gauge that holds up to
 * MAX_PAIN. The DamageTakenComponent sends every hit through onDamageTaken, which adds 20% of the
 * damage to the gauge and returns the rest as the damage taken. Once the gauge reaches MAX_PAIN,
 * hits pass through unchanged. The gauge value is public through the base class; Ursus Calamiti
 * reads and drains it.
 */
package com.garrezo.awakenawakennomi.abilities.nikyunikyunomi;

import com.garrezo.akumalib.api.abilities.GaugePassiveAbility;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.text.DecimalFormat;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DamageTakenComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.IDamageSourceHandler;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Nikyu no Itami — "pain". A passive that absorbs 20% of incoming damage into
 * a pain gauge, up to the cap. Internal damage is never absorbed. The gauge is
 * consumed by Ursus Calamiti when released.
 */
public class NikyuNoItamiAbility extends GaugePassiveAbility
{
    /**
     * Public so that Ursus Calamiti can turn released pain into a 0 to 1 ratio for its cooldown.
     */
    public static final float MAX_PAIN = 200.0f;

    /**
     * Fraction moved from damage into the gauge; the damage returned is 1 minus this.
     */
    private static final float ABSORBED_SHARE = 0.2f;

    private static final DecimalFormat FORMAT = new DecimalFormat("#0.0");

    /**
     * Registered under "nikyu_no_itami", the same id used by INSTANCE below.
     */
    private static final Component[] DESCRIPTION = AbilityHelper.registerDescriptionText("awakenawakennomi", "nikyu_no_itami",
            ImmutablePair.of("Absorbs 20% of incoming damage into a pain gauge", null),
            ImmutablePair.of("Stops absorbing once the gauge is full.", null));

    public static final RegistryObject<AbilityCore<NikyuNoItamiAbility>> INSTANCE = AwakenRegistry.registerAbility(
            "nikyu_no_itami", "Nikyu no Itami",
            (id, name) -> new AbilityCore.Builder<NikyuNoItamiAbility>(id, name, AbilityCategory.DEVIL_FRUITS,
                    AbilityType.PASSIVE, NikyuNoItamiAbility::new)
                    .addDescriptionLine(DESCRIPTION)
                    .setUnlockCheck(NikyuHelper::canUnlock)
                    .setHidden()
                    .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/nikyu/nikyu_no_itami.png"))
                    .build("awakenawakennomi"));

    /**
     * The callback's return value replaces the damage taken, so returning value unchanged means no
     * absorption.
     */
    private final DamageTakenComponent damageTakenComponent = new DamageTakenComponent(this)
            .addOnDamageEvent(this::onDamageTaken);

    public NikyuNoItamiAbility(AbilityCore<NikyuNoItamiAbility> core)
    {
        super(core, MAX_PAIN, 0, "Pain");
        this.addComponents(this.damageTakenComponent);
    }

    private float onDamageTaken(LivingEntity entity, IAbility ability, DamageSource source, float value)
    {
        // Damage sources are classified through the mod's handler for the given source.
        IDamageSourceHandler handler = IDamageSourceHandler.getHandler(source);
        // Internal damage is not absorbed.
        if (handler.hasType(SourceType.INTERNAL))
            return value;

        // Gauge full — stop absorbing, damage passes through untouched.
        if (this.getValue() >= MAX_PAIN)
            return value;

        // Example: a 50-point hit adds 10 to the gauge and returns 40. The full check comes before
        // this add, so a hit arriving at 199 is still reduced by the whole 20%.
        this.add(entity, value * ABSORBED_SHARE);
        return value * (1.0f - ABSORBED_SHARE);
    }

    @Override
    protected String gaugeText()
    {
        // Shows one decimal over the whole-number cap, for example 12.5 becomes "12.5/200" and an
        // empty gauge becomes "0.0/200".
        return FORMAT.format(this.getValue()) + "/" + (int) MAX_PAIN;
    }
}
