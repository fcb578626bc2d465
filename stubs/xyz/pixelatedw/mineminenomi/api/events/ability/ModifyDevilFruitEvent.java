// Stand-in for Mine Mine no Mi's ModifyDevilFruitEvent: lets addons edit a devil fruit's ability list (posted at server start).
package xyz.pixelatedw.mineminenomi.api.events.ability;

import java.util.List;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.registries.RegistryObject;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

public class ModifyDevilFruitEvent extends Event {
    private final AkumaNoMiItem fruit;

    public ModifyDevilFruitEvent(AkumaNoMiItem fruit) {
        this.fruit = fruit;
    }

    public AkumaNoMiItem getFruitItem() {
        return this.fruit;
    }

    /** Adds the core to the fruit's ability list (once). */
    public void addAbilityCore(RegistryObject<? extends AbilityCore<?>> core) {
        List<RegistryObject<? extends AbilityCore<?>>> list = this.fruit.getAbilities();
        for (RegistryObject<? extends AbilityCore<?>> r : list)
            if (r == core || r.getId().equals(core.getId()))
                return;
        list.add(core);
    }

    /** Removes the core from the fruit's ability list. */
    public void removeAbilityCore(RegistryObject<? extends AbilityCore<?>> core) {
        this.fruit.getAbilities().removeIf(r -> r == core || r.getId().equals(core.getId()));
    }
}
