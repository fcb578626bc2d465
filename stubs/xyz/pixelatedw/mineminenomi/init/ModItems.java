// Stand-in for Mine Mine no Mi's ModItems: the items the project names.
package xyz.pixelatedw.mineminenomi.init;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.RegistryObject;
import xyz.pixelatedw.mineminenomi.items.StrawDollItem;

public class ModItems {
    public static final RegistryObject<Item> SHADOW = ModRegistry.ITEMS.register("shadow", () -> new Item(new Item.Properties()));
    public static final RegistryObject<StrawDollItem> STRAW_DOLL = ModRegistry.ITEMS.register("straw_doll", StrawDollItem::new);
}
