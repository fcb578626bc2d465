// Stand-in for akumalib's PocketGuests: only what awakenawakennomi calls.
package com.garrezo.akumalib.api.worlds;

public class PocketGuests {

    public static class Guest {
    }
}
