// Stand-in for Minecraft 1.20.1's BlockTags: only what awakenawakennomi calls, under SRG names.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

/** Vanilla block tags used by the mod. Names read from the call sites; "(guess)" marks a less certain one. */
public class BlockTags {
    public static final TagKey<Block> f_13029_ = create("sand");
    public static final TagKey<Block> f_13035_ = create("leaves");
    public static final TagKey<Block> f_13070_ = create("wither_immune");   // (guess) blocks abilities must not convert
    public static final TagKey<Block> f_13076_ = create("fire");
    public static final TagKey<Block> f_13089_ = create("wool");
    public static final TagKey<Block> f_13090_ = create("planks");
    public static final TagKey<Block> f_13106_ = create("logs");
    public static final TagKey<Block> f_144284_ = create("needs_diamond_tool");

    private static TagKey<Block> create(String name) {
        return TagKey.m_203882_(Registries.f_256747_, new ResourceLocation(name));
    }
}
