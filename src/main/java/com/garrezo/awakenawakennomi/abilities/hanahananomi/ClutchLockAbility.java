/*
 * Passive ability that registers itself with an unlock check and a damage tooltip, and carries one
 * damage component. It adds no use, tick or charge events, so its effect depends on other code
 * reading BONUS_DAMAGE, PIN_TICKS and the component returned by getDealDamageComponent.
 */
package com.garrezo.awakenawakennomi.abilities.hanahananomi;

import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Clutch Lock — passive that strengthens the grip moves. While it is learned,
 * Clutch, Slap and Twist deal bonus damage and pin the struck target in place
 * for a moment.
 */
public class ClutchLockAbility extends PassiveAbility {
    /**
     * Bonus damage per hit; the tooltip shows it after AwakenAbilityHelper.scaledDamage, not as
     * the raw 25.
     */
    public static final float BONUS_DAMAGE = 25.0f;
    /** How long the pin lasts on the struck target, in ticks. */
    public static final int PIN_TICKS = 60;

    /**
     * Registered as AbilityType.PASSIVE and locked behind HanaAwakenHelper::canUnlock; the
     * advanced tooltip lists only the scaled bonus damage, since there is no cooldown or charge to
     * show.
     */
    public static final RegistryObject<AbilityCore<ClutchLockAbility>> INSTANCE = AwakenRegistry.registerAbility("clutch_lock",
            "Clutch Lock", (resourceLocation, abilityName) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", resourceLocation, new Pair[]{ImmutablePair.of("The user's sprouted hands grip way harder, every Clutch, Slap and Twist deals more damage and pins the enemy in place for a while." , null)});
                return new AbilityCore.Builder(resourceLocation, abilityName, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, ClutchLockAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, DealDamageComponent.getTooltip(AwakenAbilityHelper.scaledDamage(BONUS_DAMAGE)))
                        .setUnlockCheck(HanaAwakenHelper::canUnlock)
                        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/hana/clutch_lock.png"))
                        .build("awakenawakennomi");
            });

    /**
     * Added in the constructor so it is one of this ability's components; other code reaches it
     * only through getDealDamageComponent.
     */
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public ClutchLockAbility(AbilityCore<ClutchLockAbility> core) {
        super(core);
        this.addComponents(this.dealDamageComponent);
    }

    /**
     * Returns the same component instance on every call, so all callers share one component rather
     * than creating their own.
     */
    public DealDamageComponent getDealDamageComponent() {
        return this.dealDamageComponent;
    }
}
