// Stand-in for Mine Mine no Mi's ModTags: tag keys, plus value maps (per-entry floats) for conductivity.
// The data below (conductivity values, what the magnetic and rusty tags hold) is the stand-in's own, not Mine Mine no
// Mi's: iron and gold items conduct, gold more; iron items are magnetic and rusty.
package xyz.pixelatedw.mineminenomi.init;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

public class ModTags {

    /** A per-entry float value (0 when absent); entries can be added with put. */
    public static class ValueTag<T> {
        private final String id;
        private final Map<T, Float> values = new HashMap<>();

        public ValueTag(String id) {
            this.id = id;
        }

        public float getValue(T entry) {
            Float v = this.values.get(entry);
            return v == null ? 0.0F : v;
        }

        public ValueTag<T> put(T entry, float value) {
            this.values.put(entry, value);
            return this;
        }
    }

    public static class Blocks {
        public static final TagKey<net.minecraft.world.level.block.Block> BLOCK_PROT_CORE =
                TagKey.m_203882_(Registries.f_256747_, new ResourceLocation(ModRegistry.MODID, "block_prot_core"));
    }

    public static class Entities {
        public static final ValueTag<EntityType<?>> CONDUCTIVE = new ValueTag<>("conductive");
    }

    public static class Items {
        public static final ValueTag<Item> CONDUCTIVE = new ValueTag<>("conductive");
        public static final TagKey<Item> MAGNETIC = TagKey.m_203882_(Registries.f_256913_, new ResourceLocation(ModRegistry.MODID, "magnetic"));
        public static final TagKey<Item> RUSTY = TagKey.m_203882_(Registries.f_256913_, new ResourceLocation(ModRegistry.MODID, "rusty"));

        // ingot, sword, helmet, chestplate, leggings, boots
        private static final Item[] IRON = {net.minecraft.world.item.Items.f_42416_, net.minecraft.world.item.Items.f_42383_,
                net.minecraft.world.item.Items.f_42468_, net.minecraft.world.item.Items.f_42469_,
                net.minecraft.world.item.Items.f_42470_, net.minecraft.world.item.Items.f_42471_};
        private static final Item[] GOLD = {net.minecraft.world.item.Items.f_42417_, net.minecraft.world.item.Items.f_42430_,
                net.minecraft.world.item.Items.f_42476_, net.minecraft.world.item.Items.f_42477_,
                net.minecraft.world.item.Items.f_42478_, net.minecraft.world.item.Items.f_42479_};

        static {
            for (Item item : IRON)
                CONDUCTIVE.put(item, 1.0F);
            for (Item item : GOLD)
                CONDUCTIVE.put(item, 1.5F);
            net.minecraft.world.item.Items.addToTag(MAGNETIC, IRON);
            net.minecraft.world.item.Items.addToTag(RUSTY, IRON);
        }
    }
}
