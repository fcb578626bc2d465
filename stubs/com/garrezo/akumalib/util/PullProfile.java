// Stand-in for akumalib's PullProfile: only what awakenawakennomi calls.
package com.garrezo.akumalib.util;

public class PullProfile {

    public static enum Mode {
        ADD;
    }

    public static enum Vertical {
        REPLACE;
    }
}
