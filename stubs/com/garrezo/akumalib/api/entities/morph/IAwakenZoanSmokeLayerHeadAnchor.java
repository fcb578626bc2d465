// Stand-in for akumalib's IAwakenZoanSmokeLayerHeadAnchor: only what awakenawakennomi calls.
package com.garrezo.akumalib.api.entities.morph;

public interface IAwakenZoanSmokeLayerHeadAnchor {
}
