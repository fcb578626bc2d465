// Stand-in for akumalib's IAwakenZoanSmokeLayerHeadAnchor: marks a morph info whose smoke layer is anchored at the head.
package com.garrezo.akumalib.api.entities.morph;

public interface IAwakenZoanSmokeLayerHeadAnchor {
}
