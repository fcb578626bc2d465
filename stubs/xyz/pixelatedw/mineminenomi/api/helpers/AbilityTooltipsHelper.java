// Stand-in for Mine Mine no Mi's AbilityTooltipsHelper: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.helpers;

public class AbilityTooltipsHelper {
}
