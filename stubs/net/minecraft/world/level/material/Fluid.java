// Stand-in for Minecraft 1.20.1's Fluid: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.level.material;

import net.minecraft.server.packs.JarData;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** A fluid kind (water, lava, their flowing forms, or empty). */
public class Fluid {
    private final String name;
    private final String family;      // "water", "lava" or "empty"
    private final boolean source;
    private final FluidState defaultState;

    public Fluid(String name, String family, boolean source) {
        this.name = name;
        this.family = family;
        this.source = source;
        this.defaultState = new FluidState(this, source ? 8 : (family.equals("empty") ? 0 : 7), source);
    }

    /** defaultFluidState() */
    public FluidState m_76145_() { return defaultState; }

    /** isSame(Fluid): same family (water and flowing water are the same) */
    public boolean m_6212_(Fluid other) { return other != null && other.family.equals(this.family); }

    /** is(TagKey<Fluid>): "water"/"lava" tags by family, plus data/ns/tags/fluids/name.json */
    public boolean m_205067_(TagKey<Fluid> tag) {
        if (tag == null || family.equals("empty")) return false;
        String id = tag.f_203868_().toString();
        if (id.equals("minecraft:" + family)) return true;
        int c = id.indexOf(':');
        return JarData.tag("fluids", id.substring(0, c), id.substring(c + 1)).contains("minecraft:" + name);
    }

    boolean isEmptyFluid() { return family.equals("empty"); }

    /** The block that holds this fluid. */
    BlockState legacyBlock() {
        Block b = family.equals("water") ? Blocks.f_49990_ : family.equals("lava") ? Blocks.f_49991_ : Blocks.f_50016_;
        return b.m_49966_();
    }

    @Override
    public String toString() { return "minecraft:" + name; }
}
