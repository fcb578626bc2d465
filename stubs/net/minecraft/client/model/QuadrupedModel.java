// Stand-in for Minecraft 1.20.1's QuadrupedModel: head, body and four legs with a plain walk pose.
package net.minecraft.client.model;

import com.google.common.collect.ImmutableList;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.Entity;

/**
 * Builds and poses a four-legged body: a head, a body turned a quarter turn so it lies flat, and
 * legs of legHeight whose tops sit at 24 - legHeight. The diagonal leg pairs swing in phase. The
 * constructor ignores scaleHead and the baby offset and scale arguments, unlike Minecraft, which
 * passes them to AgeableListModel for drawing young animals.
 */
public abstract class QuadrupedModel<T extends Entity> extends AgeableListModel<T> {
    /** head, body, rightHindLeg, leftHindLeg, rightFrontLeg, leftFrontLeg */
    protected final ModelPart f_103492_;
    protected final ModelPart f_103493_;
    protected final ModelPart f_170852_;
    protected final ModelPart f_170853_;
    protected final ModelPart f_170854_;
    protected final ModelPart f_170855_;

    protected QuadrupedModel(ModelPart root, boolean scaleHead, float babyYHeadOffset, float babyZHeadOffset,
            float babyHeadScale, float babyBodyScale, int bodyYOffset) {
        super();
        this.f_103492_ = root.m_171324_("head");
        this.f_103493_ = root.m_171324_("body");
        this.f_170852_ = root.m_171324_("right_hind_leg");
        this.f_170853_ = root.m_171324_("left_hind_leg");
        this.f_170854_ = root.m_171324_("right_front_leg");
        this.f_170855_ = root.m_171324_("left_front_leg");
    }

    /** createBodyMesh(legHeight, deformation) */
    public static MeshDefinition m_170864_(int legHeight, CubeDeformation grow) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        float top = 24 - legHeight;
        root.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-4.0F, -4.0F, -8.0F, 8.0F, 8.0F, 8.0F, grow),
                PartPose.m_171419_(0.0F, top - 6.0F, -6.0F));
        root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(28, 8).m_171488_(-5.0F, -10.0F, -7.0F, 10.0F, 16.0F, 8.0F, grow),
                PartPose.m_171423_(0.0F, top - 5.0F, 2.0F, (float) Math.PI / 2F, 0.0F, 0.0F));
        CubeListBuilder leg = CubeListBuilder.m_171558_().m_171514_(0, 16).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, legHeight, 4.0F, grow);
        root.m_171599_("right_hind_leg", leg, PartPose.m_171419_(-3.0F, top, 7.0F));
        root.m_171599_("left_hind_leg", leg, PartPose.m_171419_(3.0F, top, 7.0F));
        root.m_171599_("right_front_leg", leg, PartPose.m_171419_(-3.0F, top, -5.0F));
        root.m_171599_("left_front_leg", leg, PartPose.m_171419_(3.0F, top, -5.0F));
        return mesh;
    }

    @Override
    protected Iterable<ModelPart> m_5607_() {
        return ImmutableList.of(f_103492_);
    }

    @Override
    protected Iterable<ModelPart> m_5608_() {
        return ImmutableList.of(f_103493_, f_170852_, f_170853_, f_170854_, f_170855_);
    }

    /** setupAnim: head follows yaw/pitch, diagonal legs swing together. */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        f_103492_.f_104203_ = headPitch * ((float) Math.PI / 180F);
        f_103492_.f_104204_ = netHeadYaw * ((float) Math.PI / 180F);
        float swing = limbSwing * 0.6662F;
        f_170852_.f_104203_ = (float) Math.cos(swing) * 1.4F * limbSwingAmount;
        f_170853_.f_104203_ = (float) Math.cos(swing + Math.PI) * 1.4F * limbSwingAmount;
        f_170854_.f_104203_ = (float) Math.cos(swing + Math.PI) * 1.4F * limbSwingAmount;
        f_170855_.f_104203_ = (float) Math.cos(swing) * 1.4F * limbSwingAmount;
    }
}
