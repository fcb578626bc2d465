// Stand-in for Mine Mine no Mi's ItemsHelper: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.helpers;

public class ItemsHelper {
}
