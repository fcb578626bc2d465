// Stand-in for Mine Mine no Mi's LeopardHeavyModel: the Leopard heavy point morph model (a humanoid with the parts the project's animations pose).
package xyz.pixelatedw.mineminenomi.models.morphs;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.LivingEntity;

public class LeopardHeavyModel<T extends LivingEntity> extends HumanoidModel<T> {

    public LeopardHeavyModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition root = mesh.m_171576_();
        PartDefinition rightarmDef = root.m_171597_("right_arm");
        rightarmDef.m_171599_("lowerRightArm", CubeListBuilder.m_171558_().m_171481_(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F), PartPose.f_171404_);
        PartDefinition leftarmDef = root.m_171597_("left_arm");
        leftarmDef.m_171599_("lowerLeftArm", CubeListBuilder.m_171558_().m_171481_(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F), PartPose.f_171404_);
        PartDefinition bodyDef = root.m_171597_("body");
        PartDefinition lowerBodyDef = bodyDef.m_171599_("lowerBody", CubeListBuilder.m_171558_().m_171481_(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F), PartPose.f_171404_);
        PartDefinition tailDef = lowerBodyDef.m_171599_("tail", CubeListBuilder.m_171558_().m_171481_(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F), PartPose.f_171404_);
        PartDefinition tail2Def = tailDef.m_171599_("tail2", CubeListBuilder.m_171558_().m_171481_(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F), PartPose.f_171404_);
        tail2Def.m_171599_("tail3", CubeListBuilder.m_171558_().m_171481_(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F), PartPose.f_171404_);
        PartDefinition rightlegDef = root.m_171597_("right_leg");
        PartDefinition rightLeg2Def = rightlegDef.m_171599_("rightLeg2", CubeListBuilder.m_171558_().m_171481_(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F), PartPose.f_171404_);
        rightLeg2Def.m_171599_("rightLeg3", CubeListBuilder.m_171558_().m_171481_(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F), PartPose.f_171404_);
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }
}
