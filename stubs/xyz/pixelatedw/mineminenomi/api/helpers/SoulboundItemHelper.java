// Stand-in for Mine Mine no Mi's SoulboundItemHelper: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.helpers;

public class SoulboundItemHelper {
}
