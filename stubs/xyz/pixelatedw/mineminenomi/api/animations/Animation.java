// Stand-in for Mine Mine no Mi's Animation: client pose callbacks of an animation and its running time (never rendered here).
package xyz.pixelatedw.mineminenomi.api.animations;

import javax.annotation.Nullable;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class Animation<E extends LivingEntity, M extends EntityModel<E>> {

    @FunctionalInterface
    public interface IAnimationAngles<E extends LivingEntity, M extends EntityModel<E>> {
        void setAngles(E entity, M model, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch);
    }

    @FunctionalInterface
    public interface IAnimationPostAngles<E extends LivingEntity, M extends EntityModel<E>> {
        void setPostAngles(E entity, M model, PoseStack poseStack, MultiBufferSource buffer, int packedLight, float partialTicks,
                float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch);
    }

    @FunctionalInterface
    public interface IAnimationHeldItem<E extends LivingEntity> {
        void setHeldItem(E entity, ItemStack stack, ItemDisplayContext context, HumanoidArm arm, PoseStack poseStack, MultiBufferSource buffer, int packedLight);
    }

    private final AnimationId<?> id;
    @Nullable
    private IAnimationAngles<E, M> angles;
    @Nullable
    private IAnimationPostAngles<E, M> postAngles;
    @Nullable
    private IAnimationHeldItem<E> heldItem;
    private int time;

    public Animation(AnimationId<?> id) {
        this.id = id;
    }

    public void setAnimationAngles(IAnimationAngles<E, M> angles) {
        this.angles = angles;
    }

    public void setAnimationPostAngles(IAnimationPostAngles<E, M> postAngles) {
        this.postAngles = postAngles;
    }

    public void setAnimationHeldItem(IAnimationHeldItem<E> heldItem) {
        this.heldItem = heldItem;
    }

    /** Ticks since the animation started. */
    public int getTime() {
        return this.time;
    }

    public void tick() {
        this.time++;
    }
}
