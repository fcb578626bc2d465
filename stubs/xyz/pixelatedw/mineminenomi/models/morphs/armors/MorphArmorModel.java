// Stand-in for Mine Mine no Mi's MorphArmorModel: the humanoid armor model worn over a zoan morph.
package xyz.pixelatedw.mineminenomi.models.morphs.armors;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.entity.LivingEntity;

public class MorphArmorModel<T extends LivingEntity> extends HumanoidModel<T> {

    public MorphArmorModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createArmorLayer(CubeDeformation grow) {
        return LayerDefinition.m_171565_(HumanoidModel.m_170681_(grow, 0.0F), 64, 32);
    }
}
