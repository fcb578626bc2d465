// Stand-in for akumalib's ToolTipHelper: only what awakenawakennomi calls.
package com.garrezo.akumalib.util;

public class ToolTipHelper {
}
