/*
 * Hidden passive flight ability whose flying is switched on and off by EnteiAbility through the
 * inherited enableFlight and disableFlight, tuned here with its own speed, acceleration and height
 * values.
 */
package com.garrezo.awakenawakennomi.abilities.merameranomi;

import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.abilities.PropelledFlightAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;

public class EnteiFlightAbility extends PropelledFlightAbility {
    public static final RegistryObject<AbilityCore<EnteiFlightAbility>> INSTANCE = AwakenRegistry.registerAbility("entei_flight", "Entei Flight", (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, EnteiFlightAbility::new)
            .setHidden()
            .build("awakenawakennomi"));

    public EnteiFlightAbility(AbilityCore<EnteiFlightAbility> core) {
        super(core);
    }


    /**
     * Returns false, so no gauge is drawn for this passive.
     */
    @Override
    public boolean canRenderGauge(Player entity) {
        return false;
    }

    @Override
    public float getMaxSpeed(LivingEntity entity) {
        return 1.2F;
    }

    @Override
    protected float getAcceleration(LivingEntity entity) {
        // At 0.01 per step, getting from rest to the 1.2 cap takes 120 steps if speed grows by
        // this amount each step.
        return 0.01F;
    }

    @Override
    protected int getHeightDifference(LivingEntity entity) {
        return 200;
    }
}
