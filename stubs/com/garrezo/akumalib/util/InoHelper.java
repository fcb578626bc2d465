// Stand-in for akumalib's InoHelper: only what awakenawakennomi calls.
package com.garrezo.akumalib.util;

public class InoHelper {
}
