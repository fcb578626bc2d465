// Stand-in for Minecraft 1.20.1's CubeListBuilder: collects cube definitions (texture offset, mirror, boxes).
package net.minecraft.client.model.geom.builders;

import com.google.common.collect.ImmutableList;
import java.util.ArrayList;
import java.util.List;

public class CubeListBuilder {
    private final List<CubeDefinition> cubes = new ArrayList<>();
    private int xTexOffs;
    private int yTexOffs;
    private boolean mirror;

    /** create() */
    public static CubeListBuilder m_171558_() {
        return new CubeListBuilder();
    }

    /** texOffs(u, v) */
    public CubeListBuilder m_171514_(int u, int v) {
        this.xTexOffs = u;
        this.yTexOffs = v;
        return this;
    }

    /** mirror() */
    public CubeListBuilder m_171555_() {
        return m_171480_(true);
    }

    /** mirror(boolean) */
    public CubeListBuilder m_171480_(boolean mirror) {
        this.mirror = mirror;
        return this;
    }

    /** addBox(x, y, z, w, h, d) */
    public CubeListBuilder m_171481_(float x, float y, float z, float width, float height, float depth) {
        return m_171488_(x, y, z, width, height, depth, CubeDeformation.f_171458_);
    }

    /** addBox(x, y, z, w, h, d, CubeDeformation) */
    public CubeListBuilder m_171488_(float x, float y, float z, float width, float height, float depth, CubeDeformation grow) {
        cubes.add(new CubeDefinition(null, xTexOffs, yTexOffs, x, y, z, width, height, depth, grow, mirror));
        return this;
    }

    /** getCubes() */
    public List<CubeDefinition> m_171557_() {
        return ImmutableList.copyOf(cubes);
    }
}
