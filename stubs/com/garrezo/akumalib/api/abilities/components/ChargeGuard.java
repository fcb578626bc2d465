// Stand-in for akumalib's ChargeGuard: only what awakenawakennomi calls.
package com.garrezo.akumalib.api.abilities.components;

public class ChargeGuard {
}
