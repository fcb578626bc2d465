// Stand-in for Mine Mine no Mi's PhoenixFlyMorphInfo: the "phoenix_fly" zoan form (identity: form id and display name).
package xyz.pixelatedw.mineminenomi.morphs.toriphoenix;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class PhoenixFlyMorphInfo extends MorphInfo {
    @Override
    public String getForm() {
        return "phoenix_fly";
    }

    @Override
    public Component getDisplayName() {
        return Component.m_237113_("Phoenix Fly Point");
    }

    /** Client: adds this form's render layers (none in the stand-in). */
    public <T extends LivingEntity, M extends EntityModel<T>> void addLayers(EntityRendererProvider.Context ctx, LivingEntityRenderer<T, M> renderer) {
    }
}
