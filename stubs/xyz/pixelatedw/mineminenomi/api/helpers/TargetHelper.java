// Stand-in for Mine Mine no Mi's TargetHelper: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.helpers;

public class TargetHelper {
}
