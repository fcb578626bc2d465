// Stand-in for Mine Mine no Mi's ModParticleTypes: particle types behind RegistryObjects.
package xyz.pixelatedw.mineminenomi.init;

import net.minecraft.core.particles.ParticleType;
import net.minecraftforge.registries.RegistryObject;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

public class ModParticleTypes {
    public static final RegistryObject<ParticleType<SimpleParticleData>> BETA = ModRegistry.PARTICLE_TYPES.register("beta", SimpleParticleData::new);
}
