// Stand-in for Mine Mine no Mi's HakiHelper: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.abilities.haki;

public class HakiHelper {
}
