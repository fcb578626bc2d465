/*
 * Registers the Aftershock passive for the Gura fruit, with its description text, shockwave
 * element, special haki nature, unlock check through GuraHelper, and icon. The class holds no
 * timing or hit logic of its own. It creates one DealDamageComponent, registers it on the ability
 * and hands it out through getDealDamageComponent, so any aftershock damage is dealt by code that
 * fetches that component.
 */
package com.garrezo.awakenawakennomi.abilities.guraguranomi;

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
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class AftershockAbility extends PassiveAbility {

    /**
     * The 25 and 1.5 passed to the stat builders only feed the advanced tooltip lines; nothing in
     * this class reads them.
     */
    public static final RegistryObject<AbilityCore<AftershockAbility>> INSTANCE = AwakenRegistry.registerAbility("aftershock", "Aftershock",
            (id, name) -> new AbilityCore.Builder<AftershockAbility>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, AftershockAbility::new)
            .setUnlockCheck(GuraHelper::canUnlock)
            .addDescriptionLine(AbilityHelper.registerDescriptionText("awakenawakennomi", id, Pair.of("The user's quakes keep going after the hit, every enemy hit by a Gura ability gets shaken again a moment later.", null), Pair.of("The aftershock passes through Logia bodies and leaves the target dizzy.", null)))
            .setSourceHakiNature(SourceHakiNature.SPECIAL).setSourceElement(SourceElement.SHOCKWAVE)
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                    (e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_AFTERSHOCK_DAMAGE, 25.0F).build().getStatDescription(0),
                    (e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_AFTERSHOCK_DELAY, 1.5F).build().getStatDescription(1))
            .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/gura/aftershock.png")).build("awakenawakennomi"));

    private final DealDamageComponent dealDamageComponent;

    public AftershockAbility(AbilityCore<AftershockAbility> core) {
        super(core);

        this.dealDamageComponent = new DealDamageComponent(this);
        // The component is both registered on the ability and kept in a field, so callers of the
        // getter reach the registered instance.
        this.addComponents(this.dealDamageComponent);
    }

    /**
     * Returns the one component created in the constructor, the same instance on every call.
     */
    public DealDamageComponent getDealDamageComponent() {
        return dealDamageComponent;
    }
}
