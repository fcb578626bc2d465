// Stand-in for akumalib's ZoneSoundSet: only what awakenawakennomi calls.
package com.garrezo.akumalib.api.abilities;

public class ZoneSoundSet {
}
