// Stand-in for Mine Mine no Mi's SunaHelper: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.abilities.suna;

public class SunaHelper {
}
