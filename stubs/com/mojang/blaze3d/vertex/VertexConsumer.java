// Stand-in for Minecraft 1.20.1's (com.mojang) VertexConsumer: only what awakenawakennomi calls, under SRG names.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
}
