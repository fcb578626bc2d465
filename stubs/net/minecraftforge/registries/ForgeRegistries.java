// Stand-in for Forge 47's ForgeRegistries: the vanilla registries the project and its hosts use, filled by DeferredRegisters
// on RegisterEvent and by the Minecraft/MMnM stand-ins through IForgeRegistry.register(ResourceLocation, value).
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.level.block.Block;

public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = vanilla("block");
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = vanilla("mob_effect");
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = vanilla("entity_type");
    public static final IForgeRegistry<Attribute> ATTRIBUTES = vanilla("attribute");

    private static <V> IForgeRegistry<V> vanilla(String path) {
        return ForgeRegistry.getOrCreate(new ResourceLocation("minecraft", path));
    }

    /** Any registry by name, e.g. {@code new ResourceLocation("minecraft", "creative_mode_tab")} or an MMnM registry; created on first use. */
    public static <V> IForgeRegistry<V> get(ResourceLocation registryName) {
        return ForgeRegistry.getOrCreate(registryName);
    }
}
