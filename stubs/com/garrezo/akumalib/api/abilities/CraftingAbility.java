// Stand-in for akumalib's CraftingAbility: only what awakenawakennomi calls.
package com.garrezo.akumalib.api.abilities;

public class CraftingAbility {
}
