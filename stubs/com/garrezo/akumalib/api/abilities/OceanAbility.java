// Stand-in for akumalib's OceanAbility: only what awakenawakennomi calls.
package com.garrezo.akumalib.api.abilities;

public class OceanAbility {
}
