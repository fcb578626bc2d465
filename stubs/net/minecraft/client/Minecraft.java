// Stand-in for Minecraft 1.20.1's Minecraft: the client singleton without a window; its player/level stay null until a harness sets them.
package net.minecraft.client;

import javax.annotation.Nullable;
import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.SkinManager;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.entity.Entity;

public class Minecraft {
    private static Minecraft instance;

    /** options, font, levelRenderer, particleEngine, gameRenderer */
    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    public final LevelRenderer f_91060_ = new LevelRenderer();
    public final ParticleEngine f_91061_ = new ParticleEngine();
    /** player, level */
    @Nullable
    public LocalPlayer f_91074_;
    @Nullable
    public ClientLevel f_91073_;

    private final Thread gameThread = Thread.currentThread();
    private final TextureManager textureManager = new TextureManager();
    private final SoundManager soundManager = new SoundManager();
    private final SkinManager skinManager = new SkinManager();
    private final EntityModelSet entityModels = new EntityModelSet();
    private final ModelManager modelManager = new ModelManager();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher(f_91062_, entityModels);
    @Nullable
    private Entity cameraEntity;
    private boolean pause;

    protected Minecraft() {
    }

    /** getInstance(): created on first use */
    public static synchronized Minecraft m_91087_() {
        // Builds the client on first call, unlike Minecraft, whose instance is set when the game
        // constructs it.
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    /** isSameThread() */
    public boolean m_18695_() {
        return Thread.currentThread() == gameThread;
    }

    /** isPaused() */
    public boolean m_91104_() {
        // Nothing in this stub sets pause, so this always returns false.
        return pause;
    }

    /** getConnection(): the local player's connection, null when not in a world */
    @Nullable
    public ClientPacketListener m_91403_() {
        return f_91074_ == null ? null : f_91074_.f_108617_;
    }

    /** getCameraEntity() */
    @Nullable
    public Entity m_91288_() {
        // Falls back to the player when no camera entity is set, unlike Minecraft, which returns
        // its camera field as it stands.
        return cameraEntity != null ? cameraEntity : f_91074_;
    }

    /** getTextureManager() */
    public TextureManager m_91097_() {
        return textureManager;
    }

    /** getSoundManager() */
    public SoundManager m_91106_() {
        return soundManager;
    }

    /** getSkinManager() */
    public SkinManager m_91109_() {
        return skinManager;
    }

    /** getEntityRenderDispatcher() */
    public EntityRenderDispatcher m_91290_() {
        return entityRenderDispatcher;
    }

    /** getModelManager() */
    public ModelManager m_91304_() {
        return modelManager;
    }

    /** getEntityModels() */
    public EntityModelSet m_167973_() {
        return entityModels;
    }
}
