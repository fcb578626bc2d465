// Stand-in for akumalib's RandomTeleportHelper: only what awakenawakennomi calls.
package com.garrezo.akumalib.util;

public class RandomTeleportHelper {
}
