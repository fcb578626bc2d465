// Stand-in for akumalib's EffectsHelper: only what awakenawakennomi calls.
package com.garrezo.akumalib.util;

public class EffectsHelper {
}
