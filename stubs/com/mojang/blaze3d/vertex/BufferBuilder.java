// Stand-in for Minecraft 1.20.1's (com.mojang) BufferBuilder: only what awakenawakennomi calls, under SRG names.
package com.mojang.blaze3d.vertex;

public class BufferBuilder implements com.mojang.blaze3d.vertex.VertexConsumer {
}
