// Stand-in for Mine Mine no Mi's NuProjectileRenderer: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.entities;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.Entity;

public class NuProjectileRenderer<T extends Entity, M extends EntityModel<T>> extends net.minecraft.client.renderer.entity.EntityRenderer<T> {

    public static class Factory<T extends Entity, M extends EntityModel<T>> implements net.minecraft.client.renderer.entity.EntityRendererProvider<T> {
    }
}
