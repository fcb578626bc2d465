// Stand-in for akumalib's SizeScale: only what awakenawakennomi calls.
package com.garrezo.akumalib.util;

public class SizeScale {
}
