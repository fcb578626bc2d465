// Stand-in for akumalib's Awakenings: the unlock rule of the awakened kits.
package com.garrezo.akumalib.api.abilities;

import java.util.function.Supplier;

import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

public class Awakenings {
    /** True when the user's devil fruit is {@code fruit} and their fruit is awakened. */
    public static boolean canUnlock(LivingEntity user, Supplier<?> fruit) {
        if (user == null || fruit == null)
            return false;
        Object item = fruit.get();
        if (!(item instanceof AkumaNoMiItem akumaNoMi))
            return false;
        return DevilFruitCapability.get(user).map(df -> df.hasDevilFruit(akumaNoMi) && df.hasAwakenedFruit()).orElse(false);
    }
}
