// Stand-in for Mine Mine no Mi's ModParticleEffects: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.init;

public class ModParticleEffects {
}
