// Stand-in for Mine Mine no Mi's SaraAxolotlHelper: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.abilities.saraaxolotl;

public class SaraAxolotlHelper {
}
