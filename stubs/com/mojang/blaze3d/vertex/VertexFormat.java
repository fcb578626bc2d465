// Stand-in for Minecraft 1.20.1's VertexFormat: a named vertex layout with its byte size.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    private final String name;
    private final int vertexSize;

    /**
     * The byte size is taken as given here, whereas Minecraft's VertexFormat sums it from its
     * elements.
     */
    public VertexFormat(String name, int vertexSize) {
        this.name = name;
        this.vertexSize = vertexSize;
    }

    /** getVertexSize() */
    public int m_86020_() {
        return vertexSize;
    }

    @Override
    public String toString() {
        return "VertexFormat[" + name + ", " + vertexSize + " bytes]";
    }

    public static enum Mode {
        LINES(2), LINE_STRIP(2), TRIANGLES(3), TRIANGLE_STRIP(3), TRIANGLE_FAN(3), QUADS(4);

        /** primitiveLength */
        public final int f_166946_;

        Mode(int primitiveLength) {
            this.f_166946_ = primitiveLength;
        }
    }
}
