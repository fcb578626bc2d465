/*
 * Declares one float getter that implementers return as the smoke-layer Z offset.
 */
package com.garrezo.awakenawakennomi.api.entities.morph;

public interface IAwakenZoanSmokeLayerZOffset {
    float getSmokeLayerZOffset();
}
