// Stand-in for akumalib's AuraAbility: only what awakenawakennomi calls.
package com.garrezo.akumalib.api.abilities;

public class AuraAbility {
}
