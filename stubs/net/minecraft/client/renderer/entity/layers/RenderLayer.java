// Stand-in for Minecraft 1.20.1's RenderLayer: only what awakenawakennomi calls, under SRG names.
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.Entity;

public class RenderLayer<T extends Entity, M extends EntityModel<T>> {
}
