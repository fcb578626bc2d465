// Stand-in for Minecraft 1.20.1's AbstractTexture: a texture object; without GL, bind only counts.
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture implements AutoCloseable {
    private static int nextId = 1;
    /** id */
    protected int f_117950_ = -1;
    private int binds;

    /** getId(): a fresh id on first use */
    public int m_117963_() {
        if (f_117950_ == -1) f_117950_ = nextId++;
        return f_117950_;
    }

    /** releaseId() */
    public void m_117964_() {
        f_117950_ = -1;
    }

    /** bind() */
    public void m_117966_() {
        m_117963_();
        binds++;
    }

    @Override
    public void close() {
    }
}
