// Stand-in for Minecraft 1.20.1's GlStateManager: no GL context here, so texture queries answer 0.
package com.mojang.blaze3d.platform;

public class GlStateManager {

    /** No texture is bound without a GL context: every level parameter reads 0. */
    public static int _getTexLevelParameter(int target, int level, int pname) {
        // Unlike this stub, Minecraft's method asks OpenGL through glGetTexLevelParameteri.
        return 0;
    }

    public static enum SourceFactor {
        CONSTANT_ALPHA, CONSTANT_COLOR, DST_ALPHA, DST_COLOR, ONE, ONE_MINUS_CONSTANT_ALPHA, ONE_MINUS_CONSTANT_COLOR,
        ONE_MINUS_DST_ALPHA, ONE_MINUS_DST_COLOR, ONE_MINUS_SRC_ALPHA, ONE_MINUS_SRC_COLOR, SRC_ALPHA, SRC_ALPHA_SATURATE,
        SRC_COLOR, ZERO;
    }

    public static enum DestFactor {
        CONSTANT_ALPHA, CONSTANT_COLOR, DST_ALPHA, DST_COLOR, ONE, ONE_MINUS_CONSTANT_ALPHA, ONE_MINUS_CONSTANT_COLOR,
        ONE_MINUS_DST_ALPHA, ONE_MINUS_DST_COLOR, ONE_MINUS_SRC_ALPHA, ONE_MINUS_SRC_COLOR, SRC_ALPHA, SRC_COLOR, ZERO;
    }
}
