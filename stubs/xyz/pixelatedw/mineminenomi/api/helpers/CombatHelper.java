// Stand-in for Mine Mine no Mi's CombatHelper: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.helpers;

public class CombatHelper {
}
