/*
 * Configures the shared OceanAbility behaviour for the Beta Beta no Mi. Each override hands the
 * base class one setting: the Beta Mucus block to spread, the slime impact sound for the end of
 * the charge, and the radius, charge time and cooldown. The same three constants feed both these
 * overrides and the advanced tooltip built in INSTANCE, so what the player reads stays in step
 * with what the ability uses.
 */
package com.garrezo.awakenawakennomi.abilities.betabetanomi;

import com.garrezo.awakenawakennomi.api.abilities.OceanAbility;
import com.garrezo.awakenawakennomi.init.AwakenBlocks;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Covers the ground around the user in Beta Mucus, using the {@link OceanAbility} behaviour.
 */
public class BetaBetaOceanAbility extends OceanAbility
{
    private static final int COOLDOWN = 800;
    private static final int RADIUS = 32;
    private static final float CHARGE_TIME = 20;

    /**
     * The key "beta_beta_ocean" is written out here rather than taken from the registry id, so it
     * has to stay equal to the id passed to registerAbility below.
     */
    private static final Component[] DESCRIPTION = AbilityHelper.registerDescriptionText("awakenawakennomi", "beta_beta_ocean",
            ImmutablePair.of("Covers the ground around the user in sticky Mucus that slows enemies down", null),
            ImmutablePair.of("The Mucus burns really easily.", null));

    /**
     * Registration builds the core from a constructor reference, so every instance is created
     * through the one-argument constructor. The unlock check is shared with the other Beta Beta
     * abilities through BetaHelper.
     */
    public static final RegistryObject<AbilityCore<BetaBetaOceanAbility>> INSTANCE = AwakenRegistry.registerAbility("beta_beta_ocean", "Beta Beta Ocean",
            (rl, name) -> new AbilityCore.Builder(rl, name, AbilityCategory.DEVIL_FRUITS, BetaBetaOceanAbility::new)
                    .setUnlockCheck(BetaHelper::canUnlock)
                    .addDescriptionLine(DESCRIPTION)
                    .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/beta/beta_beta_ocean.png"))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                            ChargeComponent.getTooltip(CHARGE_TIME),
                            RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE))
                    .build("awakenawakennomi"));

    public BetaBetaOceanAbility(AbilityCore<BetaBetaOceanAbility> core)
    {
        super(core);
    }

    @Override
    protected Block getOceanBlock(LivingEntity entity)
    {
        // The entity is ignored, so every user spreads the same Beta Mucus block.
        return AwakenBlocks.BETA_MUCUS.get();
    }

    @Override
    protected SoundEvent getChargeEndSound()
    {
        return AwakenSounds.SLIME_IMPACT.get();
    }

    @Override
    protected int getRadius()
    {
        return RADIUS;
    }

    @Override
    protected float getChargeTime()
    {
        return CHARGE_TIME;
    }

    @Override
    protected int getCooldown()
    {
        return COOLDOWN;
    }
}
