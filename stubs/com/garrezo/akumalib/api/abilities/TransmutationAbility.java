// Stand-in for akumalib's TransmutationAbility: only what awakenawakennomi calls.
package com.garrezo.akumalib.api.abilities;

public class TransmutationAbility {
}
