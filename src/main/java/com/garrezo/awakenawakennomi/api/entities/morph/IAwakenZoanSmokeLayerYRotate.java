/*
 * Declares one float getter that implementers return as the smoke-layer Y rotation angle.
 */
package com.garrezo.awakenawakennomi.api.entities.morph;

public interface IAwakenZoanSmokeLayerYRotate {
    float getSmokeLayerYRotateAngle();
}
