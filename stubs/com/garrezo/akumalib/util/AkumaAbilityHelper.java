// Stand-in for akumalib's AkumaAbilityHelper: only what awakenawakennomi calls.
package com.garrezo.akumalib.util;

public class AkumaAbilityHelper {
}
