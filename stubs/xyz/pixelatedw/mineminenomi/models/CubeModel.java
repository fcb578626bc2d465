// Stand-in for Mine Mine no Mi's CubeModel: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.models;

import net.minecraft.world.entity.Entity;

public class CubeModel<T extends Entity> extends net.minecraft.client.model.EntityModel<T> {
}
