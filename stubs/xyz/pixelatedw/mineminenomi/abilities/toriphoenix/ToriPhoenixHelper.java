// Stand-in for Mine Mine no Mi's ToriPhoenixHelper: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.abilities.toriphoenix;

public class ToriPhoenixHelper {
}
