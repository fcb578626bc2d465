// Stand-in for akumalib's IHandAnimation: only what awakenawakennomi calls.
package com.garrezo.akumalib.api.animations;

public interface IHandAnimation {
}
