package com.garrezo.awakenawakennomi.abilities.netsunetsunomi;

import com.garrezo.akumalib.api.abilities.ZoneAbility;
import com.garrezo.akumalib.api.abilities.ZoneSoundSet;
import com.garrezo.akumalib.api.effects.AkumaStates;
import com.garrezo.awakenawakennomi.util.tooltip.AwakenTooltipHelper;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * A burning zone around the user: once per pulse every target inside that isn't soaked
 * gains an Inferno stack, so the stacks climb the longer it stays in the area.
 * <p>
 * Leaving the zone removes some of the Inferno stacks the target carried.
 */
public class NettoJigokuAbility extends ZoneAbility {

    // Interval between effect pulses
    private static final int PULSE_TICKS = 20;
    // Inferno stacks a target loses when it steps out of the zone
    private static final int LEAVE_STACKS = 2;

    /**
     * The cooldown (2400 ticks), charge (60 to 240 ticks) and radius (128) in the tooltip are
     * literals this class does not set on the zone, so they must be kept in step by hand.
     */
    public static final RegistryObject<AbilityCore<NettoJigokuAbility>> INSTANCE = AwakenRegistry.registerAbility("netto_jigoku", "Netto Jigoku",
            (id, name) ->
            {
                var builder = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                        ImmutablePair.of("Creates a burning zone around the user, enemies inside get more burn stacks the longer they stay.", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, NettoJigokuAbility::new)
                        .addDescriptionLine(builder)
                        .setUnlockCheck(NetsuHelper::canUnlock)
                        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/netsu/netto_jigoku.png"))
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(2 * 60 * 20),
                                ChargeComponent.getTooltip(3 * 20, 12 * 20),
                                AwakenTooltipHelper.getZoneRadiusTooltip(128),
                                AwakenTooltipHelper.getEffectTickTooltip(PULSE_TICKS))
                        .build("awakenawakennomi");
            });

    public NettoJigokuAbility(AbilityCore<NettoJigokuAbility> core) {
        super(core);
        this.setZoneSounds(ZoneSoundSet.of(
                        AwakenSounds.NETTO_JIGOKU_CREATE,
                        AwakenSounds.NETTO_JIGOKU_AMBIENT,
                        AwakenSounds.NETTO_JIGOKU_EXPAND,
                        AwakenSounds.NETTO_JIGOKU_END)
                .volumes(3.0F, 2.0F, 3.0F, 2.0F)
                .pitches(0.8F, 1.0F, 0.8F, 1.0F)
                .intervalClip(3.0F));
        // Shared Netsu red at alpha 75.
        this.zoneColor = NetsuHelper.NETSU_COLOR;
        // One pulse every 20 ticks, the same constant the tooltip shows. A target staying inside
        // reaches the 10-stack cap after 10 pulses.
        this.setEffectsTickInterval(PULSE_TICKS);
    }

    @Override
    protected void applyEffectToLivingEntityInZone(LivingEntity owner, LivingEntity target) {
        // Soaked targets gain nothing on that pulse but keep the stacks they already have.
        if (AkumaStates.soaked(target))
            return;

        // Each pulse adds one more Inferno stack, the longer they stay inside the more
        // the burn climbs.
        NetsuHelper.addInferno(target, 1);
    }

    @Override
    protected void onEntityLeavesZone(LivingEntity owner, LivingEntity target) {
        // Takes 2 stacks and halves the remaining duration. A target with 2 stacks or fewer loses
        // the effect entirely.
        NetsuHelper.removeInferno(target, LEAVE_STACKS);
    }

}
