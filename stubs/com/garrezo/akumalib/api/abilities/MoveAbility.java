// Stand-in for akumalib's MoveAbility: only what awakenawakennomi calls.
package com.garrezo.akumalib.api.abilities;

public class MoveAbility {
}
