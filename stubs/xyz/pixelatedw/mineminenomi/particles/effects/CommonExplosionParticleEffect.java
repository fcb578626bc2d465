// Stand-in for Mine Mine no Mi's CommonExplosionParticleEffect: an explosion cloud whose size comes from its details.
package xyz.pixelatedw.mineminenomi.particles.effects;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;

public class CommonExplosionParticleEffect extends ParticleEffect<CommonExplosionParticleEffect.Details> {
    public static final Details EXPLOSION4 = new Details(4);
    public static final Details EXPLOSION8 = new Details(8);

    public CommonExplosionParticleEffect() {
        super(() -> new Details(2), ParticleTypes.f_123813_, 4);
    }

    public static class Details extends ParticleEffect.Details {
        private float size;

        public Details(float size) {
            this.size = size;
        }

        @Override
        public int getScale() {
            return Math.max(1, Math.round(this.size));
        }

        @Override
        public void save(CompoundTag nbt) {
            nbt.m_128350_("size", this.size);
        }

        @Override
        public void load(CompoundTag nbt) {
            this.size = nbt.m_128457_("size");
        }
    }
}
