// Stand-in for Mine Mine no Mi's AbilityOverlay: a coloured/textured skin overlay shown while an ability is active.
package xyz.pixelatedw.mineminenomi.api.abilities;

import java.awt.Color;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

public class AbilityOverlay {

    public enum OverlayPart {
        BODY, ARM, LIMB
    }

    public enum RenderType {
        REGULAR, ENERGY
    }

    @Nullable
    private final ResourceLocation texture;
    private final Color color;
    private final OverlayPart overlayPart;
    private final RenderType renderType;

    private AbilityOverlay(Builder b) {
        this.texture = b.texture;
        this.color = b.color;
        this.overlayPart = b.overlayPart;
        this.renderType = b.renderType;
    }

    public static class Builder {
        @Nullable
        private ResourceLocation texture;
        private Color color = Color.WHITE;
        private OverlayPart overlayPart = OverlayPart.BODY;
        private RenderType renderType = RenderType.REGULAR;

        public Builder setTexture(ResourceLocation texture) {
            this.texture = texture;
            return this;
        }

        public Builder setColor(Color color) {
            this.color = color;
            return this;
        }

        /** ARGB colour. */
        public Builder setColor(int argb) {
            this.color = new Color(argb, true);
            return this;
        }

        public Builder setOverlayPart(OverlayPart part) {
            this.overlayPart = part;
            return this;
        }

        public Builder setRenderType(RenderType type) {
            this.renderType = type;
            return this;
        }

        public AbilityOverlay build() {
            return new AbilityOverlay(this);
        }
    }
}
