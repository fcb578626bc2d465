// Stand-in for Minecraft 1.20.1's MultiBufferSource: vertex sinks by render type; BufferSource records into one builder per type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.LinkedHashMap;
import java.util.Map;

public interface MultiBufferSource {

    /** getBuffer(renderType) */
    VertexConsumer m_6299_(RenderType renderType);

    /** immediate(builder) */
    static BufferSource m_109898_(BufferBuilder builder) {
        return new BufferSource(builder, new LinkedHashMap<>());
    }

    class BufferSource implements MultiBufferSource {
        protected final BufferBuilder f_109904_;
        protected final Map<RenderType, BufferBuilder> f_109905_;

        protected BufferSource(BufferBuilder builder, Map<RenderType, BufferBuilder> fixedBuffers) {
            this.f_109904_ = builder;
            this.f_109905_ = fixedBuffers;
        }

        @Override
        public VertexConsumer m_6299_(RenderType renderType) {
            return f_109905_.computeIfAbsent(renderType, rt -> new BufferBuilder(rt.m_110507_()));
        }

        /** Harness: vertices written for a render type since the last endBatch. */
        public int vertexCount(RenderType renderType) {
            BufferBuilder b = f_109905_.get(renderType);
            return b == null ? 0 : b.vertexCount();
        }
    }
}
