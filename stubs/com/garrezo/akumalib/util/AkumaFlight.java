// Stand-in for akumalib's AkumaFlight: only what awakenawakennomi calls.
package com.garrezo.akumalib.util;

public class AkumaFlight {
}
