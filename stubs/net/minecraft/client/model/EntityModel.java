// Stand-in for Minecraft 1.20.1's EntityModel: only what awakenawakennomi calls, under SRG names.
package net.minecraft.client.model;

import net.minecraft.world.entity.Entity;

public class EntityModel<T extends Entity> {
}
