// Stand-in for Mine Mine no Mi's AbilityHelper: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.helpers;

public class AbilityHelper {
}
