// Stand-in for Mine Mine no Mi's DevilFruitCapability: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.data.entity.devilfruit;

public class DevilFruitCapability {
}
