/*
 * Registers a passive with no behaviour of its own: GoeHelper.breakFocus looks it up on the
 * attacker, requires it to pass its use check, and then applies LOCKOUT_TICKS as the cooldown on
 * each ability it interrupts on the target. The unlock check is shared with the other Goe
 * abilities through GoeHelper.canUnlock.
 */
package com.garrezo.awakenawakennomi.abilities.goegoenomi;

import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Goe Goe no Mi passive: every sound the user makes breaks the focus of
 * enemies. If the target has an ability being charged, the charge is
 * interrupted and the ability is put on cooldown for 10 seconds.
 */
public class BrokenFocusAbility extends PassiveAbility {

    /**
     * Cooldown in ticks given to each interrupted ability; at 20 ticks per second this is the 10
     * seconds shown in the tooltip. The tooltip stat below uses its own 10.0F, so the two numbers
     * must be kept in step by hand.
     */
    public static final int LOCKOUT_TICKS = 200; // 10 seconds

    /**
     * The advanced description line builds a single charge-lockout stat each time it is asked for,
     * from the fixed 10.0F rather than from LOCKOUT_TICKS.
     */
    public static final RegistryObject<AbilityCore<BrokenFocusAbility>> INSTANCE =
            AwakenRegistry.registerAbility("broken_focus", "Broken Focus",
                    (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, BrokenFocusAbility::new)
                            .setUnlockCheck(GoeHelper::canUnlock)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText(
                                    "awakenawakennomi", id,
                                    Pair.of("Every sound the user makes breaks their enemies' focus, so an ability being charged is cut off and locked for a while.", null),
                                    Pair.of("Todoroki, Dragon's Roar, Resonating World and High-Frequency Wall all count.", null)
                            ))
                            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                    (entity, ability) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_CHARGE_LOCKOUT, 10.0F)
                                            .build().getStatDescription(0))
                            .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/goe/broken_focus.png"))
                            .build("awakenawakennomi"));

    public BrokenFocusAbility(AbilityCore<BrokenFocusAbility> core) {
        super(core);
    }
}
