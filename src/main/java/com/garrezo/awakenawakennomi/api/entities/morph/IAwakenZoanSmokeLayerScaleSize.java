package com.garrezo.awakenawakennomi.api.entities.morph;

/**
 * Supplies the smoke layer's scale as a float; implementers choose it.
 */
public interface IAwakenZoanSmokeLayerScaleSize {
    float getSmokeLayerScaleSize();
}
