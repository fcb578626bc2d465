// Stand-in for Mine Mine no Mi's ModWeapons: the weapon items the project names.
package xyz.pixelatedw.mineminenomi.init;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.RegistryObject;

public class ModWeapons {
    public static final RegistryObject<Item> UMBRELLA = ModRegistry.ITEMS.register("umbrella", () -> new Item(new Item.Properties()));
}
