// Stand-in for Minecraft 1.20.1's EntityRenderer: only what awakenawakennomi calls, under SRG names.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

public class EntityRenderer<T extends Entity> {
}
