// Stand-in for Minecraft 1.20.1's Shapes: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.world.phys.AABB;

public class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(List.of());
    private static final VoxelShape BLOCK = new VoxelShape(List.of(new AABB(0, 0, 0, 1, 1, 1)));

    /** empty() */
    public static VoxelShape m_83040_() { return EMPTY; }

    /** block(): the full cube. */
    public static VoxelShape m_83144_() { return BLOCK; }

    /** box(x1, y1, z1, x2, y2, z2) in block units (0..1); empty when degenerate. */
    public static VoxelShape m_83048_(double x1, double y1, double z1, double x2, double y2, double z2) {
        if (x1 >= x2 || y1 >= y2 || z1 >= z2) return EMPTY;
        return new VoxelShape(List.of(new AABB(x1, y1, z1, x2, y2, z2)));
    }

    /** Callback of VoxelShape.forAllBoxes. */
    @FunctionalInterface
    public interface DoubleLineConsumer {
        void m_83161_(double x1, double y1, double z1, double x2, double y2, double z2);
    }
}
