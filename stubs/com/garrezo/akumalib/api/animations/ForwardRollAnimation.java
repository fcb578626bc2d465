// Stand-in for akumalib's ForwardRollAnimation: only what awakenawakennomi calls.
package com.garrezo.akumalib.api.animations;

public class ForwardRollAnimation {
}
