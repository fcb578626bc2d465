// Stand-in for Mine Mine no Mi's ModAnimations: the animation ids the project starts (each makes a plain, pose-less Animation).
package xyz.pixelatedw.mineminenomi.init;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

public class ModAnimations {
    public static final AnimationId<Animation<LivingEntity, HumanoidModel<LivingEntity>>> AIM_SNIPER = create("aim_sniper");
    public static final AnimationId<Animation<LivingEntity, HumanoidModel<LivingEntity>>> ASSAULT_FLY = create("assault_fly");
    public static final AnimationId<Animation<LivingEntity, HumanoidModel<LivingEntity>>> BODY_ROTATION_WIDE_ARMS = create("body_rotation_wide_arms");
    public static final AnimationId<Animation<LivingEntity, HumanoidModel<LivingEntity>>> CHARGE_PUNCH = create("charge_punch");
    public static final AnimationId<Animation<LivingEntity, HumanoidModel<LivingEntity>>> CROSSED_ARMS = create("crossed_arms");
    public static final AnimationId<Animation<LivingEntity, HumanoidModel<LivingEntity>>> GOMU_DAWN_WHIP = create("gomu_dawn_whip");
    public static final AnimationId<Animation<LivingEntity, HumanoidModel<LivingEntity>>> KAISHIN = create("kaishin");
    public static final AnimationId<Animation<LivingEntity, HumanoidModel<LivingEntity>>> LOWERING_RIGHT_ARM = create("lowering_right_arm");
    public static final AnimationId<Animation<LivingEntity, HumanoidModel<LivingEntity>>> LOW_SWING_ARMS = create("low_swing_arms");
    public static final AnimationId<Animation<LivingEntity, HumanoidModel<LivingEntity>>> POINT_ARMS = create("point_arms");
    public static final AnimationId<Animation<LivingEntity, HumanoidModel<LivingEntity>>> POINT_RIGHT_ARM = create("point_right_arm");
    public static final AnimationId<Animation<LivingEntity, HumanoidModel<LivingEntity>>> POINT_WEAPON = create("point_weapon");
    public static final AnimationId<Animation<LivingEntity, HumanoidModel<LivingEntity>>> POWERUP = create("powerup");
    public static final AnimationId<Animation<LivingEntity, HumanoidModel<LivingEntity>>> RAISE_ARMS = create("raise_arms");
    public static final AnimationId<Animation<LivingEntity, HumanoidModel<LivingEntity>>> RAISE_RIGHT_ARM = create("raise_right_arm");
    public static final AnimationId<Animation<LivingEntity, HumanoidModel<LivingEntity>>> RYU_NO_IBUKI = create("ryu_no_ibuki");
    public static final AnimationId<Animation<LivingEntity, HumanoidModel<LivingEntity>>> SCREAM = create("scream");
    public static final AnimationId<Animation<LivingEntity, HumanoidModel<LivingEntity>>> SHAN = create("shan");
    public static final AnimationId<Animation<LivingEntity, HumanoidModel<LivingEntity>>> TACKLE = create("tackle");
    public static final AnimationId<Animation<LivingEntity, HumanoidModel<LivingEntity>>> YAW_SPIN = create("yaw_spin");

    private static AnimationId<Animation<LivingEntity, HumanoidModel<LivingEntity>>> create(String id) {
        return new AnimationId<>(new ResourceLocation(ModRegistry.MODID, id), Animation::new);
    }
}
