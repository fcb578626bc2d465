// Stand-in for Minecraft 1.20.1's GameRenderer: the main camera and shader accessors (no shaders are loaded without a screen).
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

public class GameRenderer {
    private static ShaderInstance positionColorShader;
    private final Camera mainCamera = new Camera();

    /** getPositionColorShader(): null, no shader is loaded */
    public static ShaderInstance m_172811_() {
        return positionColorShader;
    }

    /** getMainCamera() */
    public Camera m_109153_() {
        return mainCamera;
    }
}
