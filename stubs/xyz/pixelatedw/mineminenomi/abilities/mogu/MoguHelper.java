// Stand-in for Mine Mine no Mi's MoguHelper: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.abilities.mogu;

public class MoguHelper {
}
