// Stand-in for Mine Mine no Mi's AkumaNoMiItem: a devil fruit item holding its (mutable) ability list.
package xyz.pixelatedw.mineminenomi.items;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.RegistryObject;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

public class AkumaNoMiItem extends Item {
    private final String fruitName;
    // The abilities this fruit grants; ModifyDevilFruitEvent adds to / removes from this live list.
    private final List<RegistryObject<? extends AbilityCore<?>>> abilities = new ArrayList<>();

    public AkumaNoMiItem(String fruitName) {
        super(new Item.Properties());
        this.fruitName = fruitName;
    }

    public List<RegistryObject<? extends AbilityCore<?>>> getAbilities() {
        return this.abilities;
    }

    @Override
    public String toString() {
        return "AkumaNoMiItem[" + this.fruitName + "]";
    }
}
