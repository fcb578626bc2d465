// Stand-in for Minecraft 1.20.1's VertexBuffer: keeps the uploaded vertex data and counts draws (no GPU).
package com.mojang.blaze3d.vertex;

import net.minecraft.client.renderer.ShaderInstance;
import org.joml.Matrix4f;

public class VertexBuffer implements AutoCloseable {
    private static VertexBuffer bound;
    private final Usage usage;
    private BufferBuilder.RenderedBuffer uploaded;
    private int draws;
    private boolean closed;

    public VertexBuffer(Usage usage) {
        this.usage = usage;
    }

    /** bind() */
    public void m_85921_() {
        bound = this;
    }

    /** unbind() */
    public static void m_85931_() {
        bound = null;
    }

    /** upload(RenderedBuffer) */
    public void m_231221_(BufferBuilder.RenderedBuffer buffer) {
        if (closed) return;
        if (bound != this) throw new IllegalStateException("VertexBuffer is not bound");
        this.uploaded = buffer;
    }

    /** drawWithShader(Matrix4f modelView, Matrix4f projection, ShaderInstance) */
    public void m_253207_(Matrix4f modelView, Matrix4f projection, ShaderInstance shader) {
        // Only counts the call and ignores the matrices and the shader, unlike Minecraft, which
        // draws the uploaded vertices with them.
        if (!closed && uploaded != null) draws++;
    }

    @Override
    public void close() {
        closed = true;
        uploaded = null;
    }

    public static enum Usage {
        STATIC, DYNAMIC;
    }
}
