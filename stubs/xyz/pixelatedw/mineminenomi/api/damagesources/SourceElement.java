// Stand-in for Mine Mine no Mi's SourceElement: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.damagesources;

public enum SourceElement {
    AIR, EXPLOSION, FIRE, GRAVITY, ICE, LIGHT, LIGHTNING, MAGMA, METAL, NONE, POISON, RUBBER, RUST, SHOCKWAVE, SLIME;
}
