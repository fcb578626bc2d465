/*
 * Empty holder class with no fields or methods.
 */
package com.garrezo.awakenawakennomi.init;

public class AwakenRenderers {
}
