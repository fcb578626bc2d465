// Stand-in for Minecraft 1.20.1's (com.mojang) VertexBuffer: only what awakenawakennomi calls, under SRG names.
package com.mojang.blaze3d.vertex;

public class VertexBuffer {

    public static enum Usage {
        DYNAMIC;
    }
}
