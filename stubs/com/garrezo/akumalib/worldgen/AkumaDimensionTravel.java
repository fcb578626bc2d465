// Stand-in for akumalib's AkumaDimensionTravel: only what awakenawakennomi calls.
package com.garrezo.akumalib.worldgen;

public class AkumaDimensionTravel {
}
