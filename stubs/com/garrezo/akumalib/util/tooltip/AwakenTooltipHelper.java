// Stand-in for akumalib's AwakenTooltipHelper: only what awakenawakennomi calls.
package com.garrezo.akumalib.util.tooltip;

public class AwakenTooltipHelper {
}
