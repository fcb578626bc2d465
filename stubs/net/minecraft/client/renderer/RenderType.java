// Stand-in for Minecraft 1.20.1's RenderType: a named render state (+ texture); factories return equal types for equal input.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.util.Objects;
import net.minecraft.resources.ResourceLocation;

/**
 * A render state known by name, format, mode, buffer size and texture. Types with equal name and
 * texture are equal, so as map keys they share one buffer.
 */
public class RenderType {
    private final String name;
    private final VertexFormat format;
    private final VertexFormat.Mode mode;
    private final int bufferSize;
    private final ResourceLocation texture;

    /**
     * Drops the crumbling and sort-on-upload flags and both runnables, which Minecraft runs around
     * each draw.
     */
    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling,
            boolean sortOnUpload, Runnable setupState, Runnable clearState) {
        this(name, format, mode, bufferSize, null);
    }

    private RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, ResourceLocation texture) {
        this.name = name;
        this.format = format;
        this.mode = mode;
        this.bufferSize = bufferSize;
        this.texture = texture;
    }

    private static RenderType entity(String name, ResourceLocation texture) {
        return new RenderType(name, DefaultVertexFormat.f_85812_, VertexFormat.Mode.QUADS, 256, texture);
    }

    /** entitySolid(texture) */
    public static RenderType m_110446_(ResourceLocation texture) { return entity("entity_solid", texture); }

    /** entityCutout(texture) */
    public static RenderType m_110452_(ResourceLocation texture) { return entity("entity_cutout", texture); }

    /** entityCutoutNoCull(texture) */
    public static RenderType m_110458_(ResourceLocation texture) { return entity("entity_cutout_no_cull", texture); }

    /** entityTranslucentCull(texture) */
    public static RenderType m_110470_(ResourceLocation texture) { return entity("entity_translucent_cull", texture); }

    /** entityTranslucent(texture) */
    public static RenderType m_110473_(ResourceLocation texture) { return entity("entity_translucent", texture); }

    /** eyes(texture) */
    public static RenderType m_110488_(ResourceLocation texture) { return entity("eyes", texture); }

    /** lightning() */
    public static RenderType m_110502_() {
        return new RenderType("lightning", DefaultVertexFormat.f_85815_, VertexFormat.Mode.QUADS, 256, null);
    }

    /** bufferSize() */
    public int m_110507_() { return bufferSize; }

    /** Harness: the state name ("entity_translucent", ...) and texture of this type. */
    public String name() { return name; }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof RenderType other && name.equals(other.name) && Objects.equals(texture, other.texture);
    }

    @Override
    public int hashCode() {
        return 31 * name.hashCode() + Objects.hashCode(texture);
    }

    @Override
    public String toString() {
        return "RenderType[" + name + (texture == null ? "" : ":" + texture) + "]";
    }
}
