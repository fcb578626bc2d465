/*
 * Holds one shared pure-red colour whose alpha is 100 out of 255.
 */
package com.garrezo.awakenawakennomi.abilities.ushiushinomi.bison;

import java.awt.Color;

public class BisonHelper
{
    public static Color FIDDLE_OVERDRIVE_COLOR = new Color(255,0,0,100);
}
