// Stand-in for Mine Mine no Mi's AkumaNoMiItem: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.items;

public class AkumaNoMiItem extends net.minecraft.world.item.Item {
}
