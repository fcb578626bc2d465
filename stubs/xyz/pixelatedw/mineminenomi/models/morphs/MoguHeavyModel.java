// Stand-in for Mine Mine no Mi's MoguHeavyModel: the Mogu (mole) heavy point morph model (a humanoid with the parts the project's animations pose).
package xyz.pixelatedw.mineminenomi.models.morphs;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.world.entity.LivingEntity;

public class MoguHeavyModel<T extends LivingEntity> extends HumanoidModel<T> {

    public MoguHeavyModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }
}
