// Stand-in for Mine Mine no Mi's GomuGomuNoGigantAbility: the giant-body transformation (a MorphAbility in the morph pool).
package xyz.pixelatedw.mineminenomi.abilities.gomu;

import net.minecraftforge.registries.RegistryObject;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;
import xyz.pixelatedw.mineminenomi.init.ModRegistry;

public class GomuGomuNoGigantAbility extends MorphAbility {
    public static final RegistryObject<AbilityCore<GomuGomuNoGigantAbility>> INSTANCE = ModRegistry.registerAbility("gomu_gomu_no_gigant",
            "Gomu Gomu no Gigant", AbilityCategory.DEVIL_FRUITS, AbilityType.ACTION, GomuGomuNoGigantAbility::new);

    public GomuGomuNoGigantAbility(AbilityCore<GomuGomuNoGigantAbility> core) {
        super(core);
    }

    @Override
    public MorphInfo getTransformation() {
        return ModMorphs.GIGANT.get();
    }

    @Override
    public float getContinuityHoldTime() {
        return 400.0F;
    }

    @Override
    public float getCooldownTicks() {
        return 500.0F;
    }
}
