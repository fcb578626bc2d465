// Stand-in for Minecraft 1.20.1's PlayerModel: only what awakenawakennomi calls, under SRG names.
package net.minecraft.client.model;

import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends net.minecraft.client.model.HumanoidModel<T> {
}
