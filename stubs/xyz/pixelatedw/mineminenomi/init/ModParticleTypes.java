// Stand-in for Mine Mine no Mi's ModParticleTypes: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.init;

public class ModParticleTypes {
}
