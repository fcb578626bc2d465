// Stand-in for Mine Mine no Mi's ZouMammothHelper: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.abilities.zoumammoth;

public class ZouMammothHelper {
}
