// Stand-in for akumalib's MorphGates: only what awakenawakennomi calls.
package com.garrezo.akumalib.util;

public class MorphGates {
}
