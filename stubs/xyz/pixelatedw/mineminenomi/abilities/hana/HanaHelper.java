// Stand-in for Mine Mine no Mi's HanaHelper: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.abilities.hana;

public class HanaHelper {
}
