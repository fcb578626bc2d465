// Stand-in for akumalib's AkumaTickQueue: only what awakenawakennomi calls.
package com.garrezo.akumalib.util;

public class AkumaTickQueue {
}
