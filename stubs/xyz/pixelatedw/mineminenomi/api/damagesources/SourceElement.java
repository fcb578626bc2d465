// Stand-in for Mine Mine no Mi's SourceElement: the element a damage source carries.
package xyz.pixelatedw.mineminenomi.api.damagesources;

public enum SourceElement {
    NONE, AIR, EXPLOSION, FIRE, GRAVITY, ICE, LIGHT, LIGHTNING, MAGMA, METAL, POISON, RUBBER, RUST, SHOCKWAVE, SLIME,
    WATER, SAND, SMOKE, WAX, SHADOW, DARKNESS, SOUND, GAS, SNOW, STEAM, STONE
}
