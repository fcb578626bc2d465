// Stand-in for akumalib's IAwakenZoanSmokeLayerYOffset: only what awakenawakennomi calls.
package com.garrezo.akumalib.api.entities.morph;

public interface IAwakenZoanSmokeLayerYOffset {
}
