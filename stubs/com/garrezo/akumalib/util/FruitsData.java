// Stand-in for akumalib's FruitsData: only what awakenawakennomi calls.
package com.garrezo.akumalib.util;

public class FruitsData {
}
