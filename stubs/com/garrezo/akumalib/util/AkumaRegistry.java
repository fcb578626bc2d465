// Stand-in for akumalib's AkumaRegistry: only what awakenawakennomi calls.
package com.garrezo.akumalib.util;

public class AkumaRegistry {
}
