// Stand-in for akumalib's EffectOwners: only what awakenawakennomi calls.
package com.garrezo.akumalib.util;

public class EffectOwners {
}
