// Stand-in for Mine Mine no Mi's MorphInfo: a form (zoan point, transformation) an entity can take.
package xyz.pixelatedw.mineminenomi.api.morph;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;

public class MorphInfo {

    public MorphInfo() {
    }

    /** The form's id. */
    public String getForm() {
        return "";
    }

    public Component getDisplayName() {
        return Component.m_237113_(this.getForm());
    }

    /** True while this form is one of the entity's active morphs (devil fruit data). */
    public boolean isActive(LivingEntity entity) {
        return DevilFruitCapability.get(entity).map(df -> df.hasMorph(this)).orElse(false);
    }

    /** Whether the form keeps usable hands. */
    public boolean hasHands() {
        return true;
    }

    /** Client: render layers the form adds (nothing is rendered here). */
    public <T extends LivingEntity, M extends EntityModel<T>> void addLayers(EntityRendererProvider.Context ctx, LivingEntityRenderer<T, M> renderer) {
    }

    @Override
    public String toString() {
        return "MorphInfo[" + this.getForm() + "]";
    }
}
