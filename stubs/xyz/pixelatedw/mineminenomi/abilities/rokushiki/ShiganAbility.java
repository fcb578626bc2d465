// Stand-in for Mine Mine no Mi's ShiganAbility: a Rokushiki finger-pistol punch (armed until the next hit).
package xyz.pixelatedw.mineminenomi.abilities.rokushiki;

import net.minecraftforge.registries.RegistryObject;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PunchAbility;
import xyz.pixelatedw.mineminenomi.init.ModRegistry;

public class ShiganAbility extends PunchAbility {
    public static final RegistryObject<AbilityCore<ShiganAbility>> INSTANCE = ModRegistry.registerAbility("shigan", "Shigan",
            AbilityCategory.STYLE, AbilityType.ACTION, ShiganAbility::new);

    public ShiganAbility(AbilityCore<ShiganAbility> core) {
        super(core);
    }

    @Override
    public float getPunchDamage() { return 15.0F; }

    @Override
    public float getPunchCooldown() { return 100.0F; }
}
