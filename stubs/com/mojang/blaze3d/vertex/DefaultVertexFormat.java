// Stand-in for Minecraft 1.20.1's DefaultVertexFormat: the vertex layouts the project names (SRG field names).
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    /** POSITION_COLOR: 3 floats + 4 colour bytes */
    public static final VertexFormat f_85815_ = new VertexFormat("position_color", 16);
    /** NEW_ENTITY: position, colour, uv, overlay, light, normal */
    public static final VertexFormat f_85812_ = new VertexFormat("new_entity", 36);
}
