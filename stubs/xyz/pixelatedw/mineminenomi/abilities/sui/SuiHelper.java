// Stand-in for Mine Mine no Mi's SuiHelper: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.abilities.sui;

public class SuiHelper {
}
