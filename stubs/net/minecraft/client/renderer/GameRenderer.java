// Stand-in for Minecraft 1.20.1's GameRenderer: the main camera and shader accessors (no shaders are loaded without a screen).
package net.minecraft.client.renderer;

public class GameRenderer {
    private static ShaderInstance positionColorShader;

    /** getPositionColorShader(): null, no shader is loaded */
    public static ShaderInstance m_172811_() {
        return positionColorShader;
    }
}
