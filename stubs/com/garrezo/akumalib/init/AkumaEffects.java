// Stand-in for akumalib's AkumaEffects: only what awakenawakennomi calls.
package com.garrezo.akumalib.init;

public class AkumaEffects {
}
