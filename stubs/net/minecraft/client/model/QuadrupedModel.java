// Stand-in for Minecraft 1.20.1's QuadrupedModel: only what awakenawakennomi calls, under SRG names.
package net.minecraft.client.model;

import net.minecraft.world.entity.Entity;

public class QuadrupedModel<T extends Entity> extends net.minecraft.client.model.EntityModel<T> {
}
