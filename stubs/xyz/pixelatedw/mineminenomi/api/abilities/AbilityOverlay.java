// Stand-in for Mine Mine no Mi's AbilityOverlay: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.abilities;

public class AbilityOverlay {

    public static class Builder {
    }

    public static class OverlayPart {
    }

    public static enum RenderType {
        ENERGY;
    }
}
