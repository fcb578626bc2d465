// Stand-in for akumalib's IAwakenZoanSmokeLayerYOffset: a morph info that adjusts the awakened-zoan smoke layer (client render).
package com.garrezo.akumalib.api.entities.morph;

public interface IAwakenZoanSmokeLayerYOffset {
    float getSmokeLayerYOffset();
}
