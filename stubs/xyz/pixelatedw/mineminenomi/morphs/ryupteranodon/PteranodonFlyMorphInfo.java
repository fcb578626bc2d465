// Stand-in for Mine Mine no Mi's PteranodonFlyMorphInfo: the "pteranodon_fly" zoan form (identity: form id and display name).
package xyz.pixelatedw.mineminenomi.morphs.ryupteranodon;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class PteranodonFlyMorphInfo extends MorphInfo {
    @Override
    public String getForm() {
        return "pteranodon_fly";
    }

    @Override
    public Component getDisplayName() {
        return Component.m_237113_("Pteranodon Fly Point");
    }

    /** Client: adds this form's render layers (none in the stand-in). */
    public <T extends LivingEntity, M extends EntityModel<T>> void addLayers(EntityRendererProvider.Context ctx, LivingEntityRenderer<T, M> renderer) {
    }
}
