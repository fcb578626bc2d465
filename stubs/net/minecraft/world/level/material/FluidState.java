// Stand-in for Minecraft 1.20.1's FluidState: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Unlike the game's FluidState, which stores the LEVEL and FALLING state properties, this stub
 * keeps the amount and source flag as plain fields.
 */
public final class FluidState {
    private final Fluid type;
    private final int amount;
    private final boolean source;

    public FluidState(Fluid type, int amount, boolean source) {
        this.type = type;
        this.amount = amount;
        this.source = source;
    }

    /** getType() */
    public Fluid m_76152_() { return type; }

    /** isEmpty() */
    public boolean m_76178_() { return type.isEmptyFluid(); }

    /** isSource() */
    public boolean m_76170_() { return source; }

    /** getOwnHeight() */
    public float m_76182_() { return amount / 9.0F; }

    /** is(TagKey<Fluid>) */
    public boolean m_205070_(TagKey<Fluid> tag) { return type.m_205067_(tag); }

    /** createLegacyBlock() */
    public BlockState m_76188_() { return type.legacyBlock(); }

    @Override
    public String toString() { return "FluidState{" + type + ", " + amount + "}"; }
}
