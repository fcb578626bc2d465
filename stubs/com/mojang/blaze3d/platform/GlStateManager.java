// Stand-in for Minecraft 1.20.1's (com.mojang) GlStateManager: only what awakenawakennomi calls, under SRG names.
package com.mojang.blaze3d.platform;

public class GlStateManager {

    public static enum SourceFactor {
        ONE, SRC_ALPHA;
    }

    public static enum DestFactor {
        ONE_MINUS_SRC_ALPHA, ZERO;
    }
}
