// Stand-in for Mine Mine no Mi's RendererHelper: client drawing helpers (drawing is a no-op here).
package xyz.pixelatedw.mineminenomi.api.helpers;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.HumanoidArm;

public class RendererHelper {

    /** Client drawing: nothing is drawn here. */
    public static void drawIcon(net.minecraft.resources.ResourceLocation texture, com.mojang.blaze3d.vertex.PoseStack pose, int x, int y, float z, float width, float height) {
    }

    /** Client drawing: nothing is drawn here. */
    public static void drawStringWithBorder(net.minecraft.client.gui.Font font, net.minecraft.client.gui.GuiGraphics graphics, String text, int x, int y, int color) {
    }

    /** The arm parts of a humanoid model for that side (empty for other models). */
    public static List<ModelPart> getArmPartsFrom(EntityModel<?> model, HumanoidArm side) {
        List<ModelPart> parts = new ArrayList<>();
        if (model instanceof HumanoidModel<?> h)
            parts.add(side == HumanoidArm.RIGHT ? h.f_102811_ : h.f_102812_);
        return parts;
    }

    public static List<ModelPart> getLegPartsFrom(EntityModel<?> model, HumanoidArm side) {
        List<ModelPart> parts = new ArrayList<>();
        if (model instanceof HumanoidModel<?> h)
            parts.add(side == HumanoidArm.RIGHT ? h.f_102813_ : h.f_102814_);
        return parts;
    }
}
