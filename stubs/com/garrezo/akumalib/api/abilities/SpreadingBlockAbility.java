// Stand-in for akumalib's SpreadingBlockAbility: only what awakenawakennomi calls.
package com.garrezo.akumalib.api.abilities;

public class SpreadingBlockAbility {
}
