// Stand-in for Mine Mine no Mi's NuHorizontalLightningEntity: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.entities;

public class NuHorizontalLightningEntity extends xyz.pixelatedw.mineminenomi.api.entities.NuLightningEntity {
}
