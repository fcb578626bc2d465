// Stand-in for akumalib's AkumaCharges: only what awakenawakennomi calls.
package com.garrezo.akumalib.util;

public class AkumaCharges {
}
