// Stand-in for Minecraft 1.20.1's OverlayTexture: the packed overlay coordinates (white flash u, red hurt v).
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    /** NO_OVERLAY */
    public static final int f_118083_ = m_118093_(0, 10);

    /** u(whiteOverlayProgress) */
    public static int m_118088_(float progress) {
        return (int) (progress * 15.0F);
    }

    /** v(hurt) */
    public static int m_118096_(boolean hurt) {
        return hurt ? 3 : 10;
    }

    /** pack(u, v) */
    public static int m_118093_(int u, int v) {
        return u | v << 16;
    }
}
