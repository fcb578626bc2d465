// Stand-in for akumalib's AkumaAnimations: the library's shared animation ids.
package com.garrezo.akumalib.init;

import com.garrezo.akumalib.api.animations.Animation;

import net.minecraft.client.model.EntityModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

public class AkumaAnimations {
    /** Right arm held straight forward (shooting pose). */
    public static final AnimationId<Animation<LivingEntity, EntityModel<LivingEntity>>> RIGHT_ARM_FORWARD =
            new AnimationId<>(new ResourceLocation("akumalib", "right_arm_forward"), Animation::new);
}
