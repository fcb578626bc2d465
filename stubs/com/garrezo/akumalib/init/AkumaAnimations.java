// Stand-in for akumalib's AkumaAnimations: only what awakenawakennomi calls.
package com.garrezo.akumalib.init;

public class AkumaAnimations {
}
