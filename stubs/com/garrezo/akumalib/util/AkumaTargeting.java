// Stand-in for akumalib's AkumaTargeting: only what awakenawakennomi calls.
package com.garrezo.akumalib.util;

public class AkumaTargeting {
}
