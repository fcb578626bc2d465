// Stand-in for Mine Mine no Mi's RankyakuAbility: a Rokushiki air-blade kick (armed until the next hit).
package xyz.pixelatedw.mineminenomi.abilities.rokushiki;

import net.minecraftforge.registries.RegistryObject;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PunchAbility;
import xyz.pixelatedw.mineminenomi.init.ModRegistry;

public class RankyakuAbility extends PunchAbility {
    public static final RegistryObject<AbilityCore<RankyakuAbility>> INSTANCE = ModRegistry.registerAbility("rankyaku", "Rankyaku",
            AbilityCategory.STYLE, AbilityType.ACTION, RankyakuAbility::new);

    public RankyakuAbility(AbilityCore<RankyakuAbility> core) {
        super(core);
    }

    @Override
    public float getPunchDamage() { return 15.0F; }

    @Override
    public float getPunchCooldown() { return 100.0F; }
}
