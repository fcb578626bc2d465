package com.garrezo.awakenawakennomi.client.gomu;

import com.garrezo.awakenawakennomi.entities.projectiles.gomu.BajrangGunProjectile;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.joml.Matrix4f;

import xyz.pixelatedw.mineminenomi.api.entities.NuLightningEntity;

/**
 * Rendu du Bajrang Gun : un avant-bras étiré de la main du lanceur jusqu'au poing géant. En vue
 * première personne, le bras du lanceur est rendu translucide.
 */
@OnlyIn(Dist.CLIENT)
public class BajrangGunRenderer extends StretchedLimbRenderer {

    /** Zone de texture (42,29)-(43,31) pour le bras et le poing. */
    private static final Patch HAND = Patch.pixels(42, 29, 43, 31);
    private static final float GROOVE = 0.45F;
    /** Opacité du bras du lanceur vu en première personne. */
    private static final float OWN_ARM_ALPHA = 0.25F;

    public BajrangGunRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    /**
     * Nothing is drawn for other entity types or when the owner is null.
     */
    public void render(NuLightningEntity entity, float entityYaw, float partialTicks, PoseStack stack,
            MultiBufferSource buffer, int packedLight) {
        if (!(entity instanceof BajrangGunProjectile fist)) {
            return;
        }
        LivingEntity owner = fist.getOwner();
        if (owner == null) {
            return;
        }
        // Position interpolated with partialTicks. All geometry below is expressed relative to
        // this point.
        Vec3 at = new Vec3(
                Mth.m_14139_(partialTicks, fist.f_19854_, fist.m_20185_()),
                Mth.m_14139_(partialTicks, fist.f_19855_, fist.m_20186_()),
                Mth.m_14139_(partialTicks, fist.f_19856_, fist.m_20189_()));
        Vec3 hand = BajrangGunProjectile.raisedHand(owner, owner.m_20318_(partialTicks));
        // Droite horizontale du lanceur : sert à élargir le bras et à orienter le poing.
        float yaw = owner.m_5675_(partialTicks) * Mth.f_14179_;
        // Yaw is converted to radians. With a yaw of 0 this gives (-1, 0, 0).
        Vec3 side = new Vec3(-Mth.m_14089_(yaw), 0.0D, -Mth.m_14031_(yaw));

        // Tenu, le poing grossit devant le lanceur ; lancé, il suit son cap à la longueur tirée.
        float half;
        Vec3 fistAt;
        Vec3 travel;
        if (fist.isHeld()) {
            half = fist.heldHalf(partialTicks);
            fistAt = BajrangGunProjectile.heldCentre(owner, owner.m_20318_(partialTicks), half);
            travel = owner.m_20252_(partialTicks);
        } else {
            // A thrown fist is not drawn while its tick counter is below 1.
            if (fist.f_19797_ < 1) {
                return;
            }
            // A thrown fist keeps a fixed half-size of 6.
            half = 6.0F;
            travel = fist.heading().m_82541_();
            fistAt = at.m_82549_(travel.m_82490_(fist.drawnLength(partialTicks)));
        }
        Minecraft mc = Minecraft.m_91087_();
        // The arm turns translucent only for the local player looking at their own arm in first
        // person.
        boolean inFirstPerson = owner == mc.f_91074_ && mc.f_91066_.m_92176_() == CameraType.FIRST_PERSON;

        VertexConsumer vc = buffer.m_6299_(getRenderType(entity));
        Matrix4f pose = stack.m_85850_().m_252922_();

        // Le bras étiré, de la main du lanceur jusqu'au poing.
        limb(vc, pose, hand.m_82546_(at), fistAt.m_82546_(at), side, half * 0.20F, HAND,
                inFirstPerson ? OWN_ARM_ALPHA : 1.0F, packedLight);

        fist(vc, pose, Frame.along(fistAt.m_82546_(at), travel, side, half), packedLight);
    }

    /** Poing fermé : paume, quatre doigts repliés et pouce. */
    private void fist(VertexConsumer vc, Matrix4f pose, Frame f, int packedLight) {
        // Paume.
        box(vc, pose, f, -1.0F, 1.0F, -0.8F, 0.8F, -0.9F, 0.7F, 0.94F, 0.45F, HAND, packedLight);
        // Quatre doigts repliés.
        for (int i = 0; i < 4; i++) {
            // Each finger is 0.43 wide and they start 0.5 apart. Finger 0 spans -0.965 to -0.535
            // and finger 3 spans 0.535 to 0.965, leaving 0.07 gaps between them.
            float left = -1.0F + i * 0.5F + 0.035F;
            box(vc, pose, f, left, left + 0.43F, -0.3F, 0.86F, 0.70F, 1.0F, 1.0F, 1.0F, HAND, packedLight);
        }
        // Pouce.
        box(vc, pose, f, -0.3F, 1.06F, -0.86F, -0.36F, 0.50F, 1.08F, 0.97F, 1.0F, HAND, packedLight);
    }

    @Override
    public void m_7392_(Entity entity, float entityYaw, float partialTicks, PoseStack stack,
            MultiBufferSource buffer, int packedLight) {
        // The cast assumes this renderer is registered only for NuLightningEntity types.
        render((NuLightningEntity) entity, entityYaw, partialTicks, stack, buffer, packedLight);
    }
}
