// Stand-in for akumalib's AkumaStates: only what awakenawakennomi calls.
package com.garrezo.akumalib.api.effects;

public class AkumaStates {
}
