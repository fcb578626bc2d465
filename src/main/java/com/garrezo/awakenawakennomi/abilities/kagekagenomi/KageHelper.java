/*
 * Shared colour constant: black with alpha 120 of 255, partly transparent.
 */
package com.garrezo.awakenawakennomi.abilities.kagekagenomi;

import java.awt.Color;

public class KageHelper {
    public static final Color ZONE_COLOR = new Color(0, 0, 0, 120);
}
