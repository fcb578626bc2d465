// Stand-in for Mine Mine no Mi's NekoLeopardHelper: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.abilities.nekoleopard;

public class NekoLeopardHelper {
}
