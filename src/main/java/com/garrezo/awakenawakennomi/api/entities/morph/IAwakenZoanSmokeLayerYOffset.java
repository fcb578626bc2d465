/*
 * Declares one float getter that implementers return as the smoke-layer vertical offset.
 */
package com.garrezo.awakenawakennomi.api.entities.morph;

public interface IAwakenZoanSmokeLayerYOffset {
    float getSmokeLayerYOffset();
}
