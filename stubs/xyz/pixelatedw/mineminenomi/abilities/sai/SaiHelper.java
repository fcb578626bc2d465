// Stand-in for Mine Mine no Mi's SaiHelper: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.abilities.sai;

public class SaiHelper {
}
