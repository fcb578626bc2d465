// Stand-in for Mine Mine no Mi's Interval: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.util;

public class Interval {
}
