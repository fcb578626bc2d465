// Stand-in for Mine Mine no Mi's ModParticleEffects: the particle effects behind RegistryObjects.
package xyz.pixelatedw.mineminenomi.init;

import net.minecraftforge.registries.RegistryObject;
import xyz.pixelatedw.mineminenomi.particles.effects.CommonExplosionParticleEffect;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;
import xyz.pixelatedw.mineminenomi.particles.effects.horu.WinkExplosionParticleEffect;

public class ModParticleEffects {
    public static final RegistryObject<ParticleEffect<CommonExplosionParticleEffect.Details>> COMMON_EXPLOSION = ModRegistry.PARTICLE_EFFECTS.register("common_explosion", CommonExplosionParticleEffect::new);
    public static final RegistryObject<ParticleEffect<CommonExplosionParticleEffect.Details>> WINK_EXPLOSION = ModRegistry.PARTICLE_EFFECTS.register("wink_explosion", WinkExplosionParticleEffect::new);
    public static final RegistryObject<ParticleEffect<?>> AIR_CRACKS = plain("air_cracks");
    public static final RegistryObject<ParticleEffect<?>> BLUE_FLAMES = plain("blue_flames");
    public static final RegistryObject<ParticleEffect<?>> CHIYUPOPO = plain("chiyupopo");
    public static final RegistryObject<ParticleEffect<?>> EVAPORATE = plain("evaporate");
    public static final RegistryObject<ParticleEffect<?>> GREAT_STOMP = plain("great_stomp");
    public static final RegistryObject<ParticleEffect<?>> HEALING_TOUCH = plain("healing_touch");
    public static final RegistryObject<ParticleEffect<?>> HORU_WINK = plain("horu_wink");
    public static final RegistryObject<ParticleEffect<?>> IMPACT_WAVE = plain("impact_wave");
    public static final RegistryObject<ParticleEffect<?>> MERA_LOGIA = plain("mera_logia");
    public static final RegistryObject<ParticleEffect<?>> RELAX_HOUR = plain("relax_hour");
    public static final RegistryObject<ParticleEffect<?>> RUST_TOUCH = plain("rust_touch");
    public static final RegistryObject<ParticleEffect<?>> SHOUREI = plain("shourei");
    public static final RegistryObject<ParticleEffect<?>> SMOKE_DEBUFF = plain("smoke_debuff");
    public static final RegistryObject<ParticleEffect<?>> TENSEI_NO_SOEN_2 = plain("tensei_no_soen_2");

    private static RegistryObject<ParticleEffect<?>> plain(String id) {
        return ModRegistry.PARTICLE_EFFECTS.register(id, () -> new ParticleEffect<>());
    }
}
