/*
 * Holds one shared light-blue colour whose alpha is 75 out of 255.
 */
package com.garrezo.awakenawakennomi.abilities.suisuinomi;

import java.awt.Color;

public class SuiHelper
{
    public static final Color COLOR = new Color(57, 183, 255, 75);
}
