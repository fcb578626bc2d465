// Stand-in for Mine Mine no Mi's MorphRenderer: the living renderer of a zoan form; the morph adds its layers.
package xyz.pixelatedw.mineminenomi.renderers.morphs;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class MorphRenderer<T extends LivingEntity, M extends EntityModel<T>> extends LivingEntityRenderer<T, M> {
    protected final MorphInfo info;

    public MorphRenderer(EntityRendererProvider.Context context, MorphInfo info, M model) {
        super(context, model, 0.5F);
        this.info = info;
        if (info != null) info.addLayers(context, this);
    }

    public MorphInfo getMorphInfo() {
        return info;
    }

    /** getTextureLocation(entity): the form's morph texture */
    @Override
    public ResourceLocation m_5478_(T entity) {
        return new ResourceLocation("mineminenomi", "textures/models/zoanmorph/" + info.getForm() + ".png");
    }
}
