// Stand-in for Mine Mine no Mi's StrawDollItem: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.items;

public class StrawDollItem extends net.minecraft.world.item.Item {
}
