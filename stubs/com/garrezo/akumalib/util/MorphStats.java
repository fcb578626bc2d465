// Stand-in for akumalib's MorphStats: only what awakenawakennomi calls.
package com.garrezo.akumalib.util;

public class MorphStats {
}
