// Stand-in for akumalib's IChargeInterruptible: only what awakenawakennomi calls.
package com.garrezo.akumalib.api.abilities;

public interface IChargeInterruptible {
}
