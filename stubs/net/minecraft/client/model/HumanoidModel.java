// Stand-in for Minecraft 1.20.1's HumanoidModel: only what awakenawakennomi calls, under SRG names.
package net.minecraft.client.model;

import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends net.minecraft.client.model.EntityModel<T> implements net.minecraft.client.model.ArmedModel, net.minecraft.client.model.HeadedModel {

    public static enum ArmPose {
        EMPTY;
    }
}
