// Stand-in for Forge 47's ForgeSpawnEggItem: a spawn egg whose entity type is resolved lazily from a supplier.
package net.minecraftforge.common;

import java.util.function.Supplier;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;

/**
 * Extends Item here; Forge's extends SpawnEggItem.
 */
public class ForgeSpawnEggItem extends Item {

    private final Supplier<? extends EntityType<? extends Mob>> typeSupplier;
    private final int backgroundColor;
    private final int highlightColor;

    public ForgeSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor, Item.Properties props) {
        super(props);
        this.typeSupplier = type;
        this.backgroundColor = backgroundColor;
        this.highlightColor = highlightColor;
    }
}
