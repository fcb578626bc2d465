// Stand-in for Minecraft 1.20.1's RenderLayerParent: only what awakenawakennomi calls, under SRG names.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.Entity;

public interface RenderLayerParent<T extends Entity, M extends EntityModel<T>> {
}
