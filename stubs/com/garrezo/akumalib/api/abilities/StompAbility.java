// Stand-in for akumalib's StompAbility: only what awakenawakennomi calls.
package com.garrezo.akumalib.api.abilities;

public class StompAbility {
}
