// Stand-in for Mine Mine no Mi's AbilityExplosion: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.abilities;

public class AbilityExplosion extends net.minecraft.world.level.Explosion {
}
