// Stand-in for Mine Mine no Mi's JikiHelper: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.abilities.jiki;

public class JikiHelper {
}
