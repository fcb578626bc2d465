// Stand-in for Mine Mine no Mi's AllosaurusWalkModel: the Allosaurus walk point morph model (a quadruped with the parts the project's animations pose).
package xyz.pixelatedw.mineminenomi.models.morphs;

import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.HeadedModel;
import net.minecraft.client.model.QuadrupedModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.LivingEntity;

public class AllosaurusWalkModel<T extends LivingEntity> extends QuadrupedModel<T> implements ArmedModel, HeadedModel {
    public AllosaurusWalkModel(ModelPart root) {
        super(root, false, 0.0F, 0.0F, 2.0F, 2.0F, 24);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = QuadrupedModel.m_170864_(12, CubeDeformation.f_171458_);
        PartDefinition root = mesh.m_171576_();
        PartDefinition headDef = root.m_171597_("head");
        PartDefinition upperHeadDef = headDef.m_171599_("upperHead", CubeListBuilder.m_171558_().m_171481_(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F), PartPose.f_171404_);
        upperHeadDef.m_171599_("lowerHead", CubeListBuilder.m_171558_().m_171481_(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F), PartPose.f_171404_);
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    @Override
    public ModelPart m_5585_() {
        return this.f_103492_;
    }
}
