// Stand-in for akumalib's AkumaProtection: only what awakenawakennomi calls.
package com.garrezo.akumalib.util;

public class AkumaProtection {
}
