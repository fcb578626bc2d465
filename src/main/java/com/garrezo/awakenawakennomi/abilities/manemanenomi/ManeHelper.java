/*
 * Holds one shared, mostly transparent colour that the Kyozo zone uses.
 */
package com.garrezo.awakenawakennomi.abilities.manemanenomi;

import java.awt.Color;

public class ManeHelper {

    public static final Color COLOR = new Color(209, 0, 140, 50);
}
