// Stand-in for Mine Mine no Mi's HanaHandsEntity: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.entities.projectiles.abilities.hana;

public class HanaHandsEntity extends xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity {

    public static enum HandsKind {
        SLAP;
    }
}
