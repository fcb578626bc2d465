// Stand-in for Mine Mine no Mi's PteranodonAssaultModel: the partial pteranodon morph (a humanoid whose arms are wings).
package xyz.pixelatedw.mineminenomi.models.morphs.partials;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.entity.LivingEntity;

public class PteranodonAssaultModel<T extends LivingEntity> extends HumanoidModel<T> {

    public PteranodonAssaultModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        return LayerDefinition.m_171565_(HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F), 64, 64);
    }
}
