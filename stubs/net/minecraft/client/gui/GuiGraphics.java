// Stand-in for Minecraft 1.20.1's GuiGraphics: a pose stack plus a record of the fills and strings drawn (nothing is shown).
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;

public class GuiGraphics {
    private final Minecraft minecraft;
    private final MultiBufferSource.BufferSource bufferSource;
    private final PoseStack pose = new PoseStack();
    private final List<int[]> fills = new ArrayList<>();

    public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource bufferSource) {
        this.minecraft = minecraft;
        this.bufferSource = bufferSource;
    }

    /** pose() */
    public PoseStack m_280168_() {
        return pose;
    }

    /** fill(minX, minY, maxX, maxY, argb) */
    public void m_280509_(int minX, int minY, int maxX, int maxY, int color) {
        // The pose transform is not applied to the recorded box, unlike Minecraft's fill.
        fills.add(new int[]{Math.min(minX, maxX), Math.min(minY, maxY), Math.max(minX, maxX), Math.max(minY, maxY), color});
    }
}
