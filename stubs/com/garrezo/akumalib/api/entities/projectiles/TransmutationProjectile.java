// Stand-in for akumalib's TransmutationProjectile: only what awakenawakennomi calls.
package com.garrezo.akumalib.api.entities.projectiles;

public class TransmutationProjectile {
}
