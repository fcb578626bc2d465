// Stand-in for Mine Mine no Mi's SimpleParticle: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.particles;

public class SimpleParticle {

    public static class Factory<A, B> {
    }
}
