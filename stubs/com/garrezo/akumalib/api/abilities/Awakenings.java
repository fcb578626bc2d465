// Stand-in for akumalib's Awakenings: only what awakenawakennomi calls.
package com.garrezo.akumalib.api.abilities;

public class Awakenings {
}
