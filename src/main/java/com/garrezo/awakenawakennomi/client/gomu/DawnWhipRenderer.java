package com.garrezo.awakenawakennomi.client.gomu;

import com.garrezo.awakenawakennomi.entities.projectiles.gomu.DawnWhipProjectile;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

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
 * Jambe élastique : une jambe étirée de la hanche du lanceur jusqu'au pied, orienté dans le sens
 * de la frappe.
 */
@OnlyIn(Dist.CLIENT)
public class DawnWhipRenderer extends StretchedLimbRenderer {

    /** Zone de texture (1,24)-(2,26) de la jambe. */
    private static final Patch LEG = Patch.pixels(1, 24, 2, 26);
    /** Zone de texture (1,30)-(2,31.5) du pied. */
    private static final Patch FOOT = Patch.pixels(1, 30, 2, 31.5F);
    /** Demi-épaisseurs de la jambe et du pied, pour un lanceur de taille normale. */
    private static final float LEG_HALF = 0.28F;
    /**
     * Scaled by the owner's height in the same way as LEG_HALF.
     */
    private static final float FOOT_HALF = 0.4F;

    public DawnWhipRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    public void render(NuLightningEntity entity, float entityYaw, float partialTicks, PoseStack stack,
            MultiBufferSource buffer, int packedLight) {
        // Nothing is drawn for other entity types or while the tick counter is below 1.
        if (!(entity instanceof DawnWhipProjectile whip) || whip.f_19797_ < 1) {
            return;
        }
        LivingEntity owner = whip.getOwner();
        if (owner == null) {
            return;
        }
        Vec3 at = new Vec3(
                Mth.m_14139_(partialTicks, whip.f_19854_, whip.m_20185_()),
                Mth.m_14139_(partialTicks, whip.f_19855_, whip.m_20186_()),
                Mth.m_14139_(partialTicks, whip.f_19856_, whip.m_20189_()));
        // Épaisseur à l'échelle de la taille du lanceur ; la jambe part de sa hanche.
        float scale = owner.m_20206_() / 1.8F;
        // Made relative to the interpolated whip position, like every point drawn below.
        Vec3 hip = DawnWhipProjectile.hip(owner, owner.m_20318_(partialTicks)).m_82546_(at);
        Vec3 aim = whip.drawnAim(partialTicks);
        // The foot sits getLength() along the aim, measured from the hip.
        Vec3 foot = hip.m_82549_(aim.m_82490_(whip.getLength()));
        // Axe latéral horizontal, perpendiculaire à la visée.
        Vec3 side = new Vec3(-aim.f_82481_, 0.0D, aim.f_82479_);

        VertexConsumer vc = buffer.m_6299_(getRenderType(entity));
        Matrix4f pose = stack.m_85850_().m_252922_();

        limb(vc, pose, hip, foot, side, LEG_HALF * scale, LEG, 1.0F, packedLight);

        // Le pied au bout, orienté dans le sens de la frappe.
        box(vc, pose, Frame.along(foot, aim, side, FOOT_HALF * scale), -1.0F, 1.0F, -1.0F, 1.0F,
                -0.6F, 2.2F, 1.0F, 1.0F, FOOT, packedLight);
    }

    @Override
    public void m_7392_(Entity entity, float entityYaw, float partialTicks, PoseStack stack,
            MultiBufferSource buffer, int packedLight) {
        // The cast assumes this renderer is registered only for NuLightningEntity types.
        render((NuLightningEntity) entity, entityYaw, partialTicks, stack, buffer, packedLight);
    }
}
