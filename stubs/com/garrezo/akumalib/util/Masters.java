// Stand-in for akumalib's Masters: only what awakenawakennomi calls.
package com.garrezo.akumalib.util;

public class Masters {
}
