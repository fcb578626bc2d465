// Stand-in for Mine Mine no Mi's ZouHelper: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.abilities.zou;

public class ZouHelper {
}
