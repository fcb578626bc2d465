// Stand-in for Minecraft 1.20.1's ShaderInstance: a named shader program (none are loaded without a screen).
package net.minecraft.client.renderer;

public class ShaderInstance implements AutoCloseable {
    private final String name;

    public ShaderInstance(String name) {
        this.name = name;
    }

    @Override
    public void close() {
    }
}
