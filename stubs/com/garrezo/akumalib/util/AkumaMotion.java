// Stand-in for akumalib's AkumaMotion: only what awakenawakennomi calls.
package com.garrezo.akumalib.util;

public class AkumaMotion {
}
