// Stand-in for Mine Mine no Mi's KageHelper: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.abilities.kage;

public class KageHelper {
}
