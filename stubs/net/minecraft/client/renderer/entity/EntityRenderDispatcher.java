// Stand-in for Minecraft 1.20.1's EntityRenderDispatcher: only what awakenawakennomi calls, under SRG names.
package net.minecraft.client.renderer.entity;

public class EntityRenderDispatcher {
}
