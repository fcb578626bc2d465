// Stand-in for Minecraft 1.20.1's RenderSystem: no GL here; it only keeps the state the callers set (blend, depth mask, shader, textures).
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;
import java.util.function.Supplier;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import org.joml.Matrix4f;

public final class RenderSystem {
    private static Thread renderThread;
    private static boolean blend;
    private static boolean depthMask = true;
    private static boolean cull = true;
    private static Supplier<ShaderInstance> shader;
    private static final ResourceLocation[] shaderTextures = new ResourceLocation[12];
    private static final Matrix4f projectionMatrix = new Matrix4f();

    private RenderSystem() {
    }

    /**
     * Nothing in this stub sets renderThread, so this always returns false, while Minecraft
     * records its render thread at startup.
     */
    public static boolean isOnRenderThread() {
        return renderThread != null && Thread.currentThread() == renderThread;
    }

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    /**
     * Ignores its factors, unlike Minecraft, which passes them on to OpenGL.
     */
    public static void blendFuncSeparate(GlStateManager.SourceFactor srcColor, GlStateManager.DestFactor dstColor,
            GlStateManager.SourceFactor srcAlpha, GlStateManager.DestFactor dstAlpha) {
    }

    public static void enableCull() {
        cull = true;
    }

    public static void disableCull() {
        cull = false;
    }

    public static void depthMask(boolean flag) {
        depthMask = flag;
    }

    public static void setShader(Supplier<ShaderInstance> supplier) {
        shader = supplier;
    }

    public static void setShaderTexture(int unit, ResourceLocation texture) {
        if (unit >= 0 && unit < shaderTextures.length) shaderTextures[unit] = texture;
    }

    public static Matrix4f getProjectionMatrix() {
        return projectionMatrix;
    }
}
