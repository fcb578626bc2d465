package com.garrezo.awakenawakennomi.abilities.banebanenomi;

import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Bane passive. When Spring Snipe strikes an enemy, the user springs off it toward the next
 * enemy nearby, up to {@link #MAX_CHAIN} more times, hitting each one; while dashing the user
 * also bounces off walls at full speed. The work is done by {@code RicochetHandler}, which
 * finds this passive through {@code BaneHelper.getRicochet} and deals its hits through
 * {@link #getDealDamageComponent()}.
 */
public class RicochetAbility extends PassiveAbility {
    /** Extra targets one Spring Snipe can chain to (the handler's chain length). */
    public static final int MAX_CHAIN = 3;
    /** Damage of each chained hit (the handler deals it scaled). */
    public static final float DAMAGE = 30.0F;

    public static final RegistryObject<AbilityCore<RicochetAbility>> INSTANCE = AwakenRegistry.registerAbility("ricochet", "Ricochet",
            (id, name) ->
                    new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, RicochetAbility::new)
                            .setUnlockCheck(BaneHelper::canUnlock)
                            .addDescriptionLine(
                                    AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                                            ImmutablePair.of("When Spring Snipe hits an enemy, the user springs off it into up to 3 more enemies nearby.", null),
                                            ImmutablePair.of("While dashing, the user bounces off walls without losing speed.", null)
                                    ))
                            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                    DealDamageComponent.getTooltip(AwakenAbilityHelper.scaledDamage(DAMAGE)))
                            .setSourceType(SourceType.PHYSICAL, SourceType.BLUNT)
                            .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/bane/ricochet.png"))
                            .build("awakenawakennomi")
    );

    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public RicochetAbility(AbilityCore<RicochetAbility> core) {
        super(core);
        this.addComponents(this.dealDamageComponent);
    }

    public DealDamageComponent getDealDamageComponent() {
        return this.dealDamageComponent;
    }
}
