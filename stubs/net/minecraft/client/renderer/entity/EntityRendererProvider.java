// Stand-in for Minecraft 1.20.1's EntityRendererProvider: only what awakenawakennomi calls, under SRG names.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

public interface EntityRendererProvider<T extends Entity> {

    public static class Context {
    }
}
