// Stand-in for Mine Mine no Mi's GearFifthAbility: the Gear Fifth transformation (a MorphAbility, one gear at a time).
package xyz.pixelatedw.mineminenomi.abilities.gomu;

import net.minecraftforge.registries.RegistryObject;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;
import xyz.pixelatedw.mineminenomi.init.ModRegistry;

public class GearFifthAbility extends MorphAbility {
    public static final RegistryObject<AbilityCore<GearFifthAbility>> INSTANCE = ModRegistry.registerAbility("gear_fifth", "Gear Fifth",
            AbilityCategory.DEVIL_FRUITS, AbilityType.ACTION, GearFifthAbility::new);

    public GearFifthAbility(AbilityCore<GearFifthAbility> core) {
        super(core);
        this.addCanUseCheck(GomuHelper.canUseGearCheck(INSTANCE.get()));
    }

    @Override
    public MorphInfo getTransformation() {
        return ModMorphs.GEAR_FIFTH.get();
    }

    @Override
    public float getCooldownTicks() {
        return 600.0F;
    }
}
