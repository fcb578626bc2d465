// Stand-in for Mine Mine no Mi's WinkExplosionParticleEffect: Hell Wink's explosion, sized like the common explosion.
package xyz.pixelatedw.mineminenomi.particles.effects.horu;

import net.minecraft.core.particles.ParticleTypes;
import xyz.pixelatedw.mineminenomi.particles.effects.CommonExplosionParticleEffect;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;

public class WinkExplosionParticleEffect extends ParticleEffect<CommonExplosionParticleEffect.Details> {
    public static final CommonExplosionParticleEffect.Details EXPLOSION2 = new CommonExplosionParticleEffect.Details(2);

    public WinkExplosionParticleEffect() {
        super(() -> new CommonExplosionParticleEffect.Details(2), ParticleTypes.f_123813_, 4);
    }
}
