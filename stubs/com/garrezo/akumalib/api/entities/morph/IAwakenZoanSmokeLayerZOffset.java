// Stand-in for akumalib's IAwakenZoanSmokeLayerZOffset: only what awakenawakennomi calls.
package com.garrezo.akumalib.api.entities.morph;

public interface IAwakenZoanSmokeLayerZOffset {
}
