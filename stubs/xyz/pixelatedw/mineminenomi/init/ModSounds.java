// Stand-in for Mine Mine no Mi's ModSounds: a distinct SoundEvent per sound the project plays, behind RegistryObjects.
package xyz.pixelatedw.mineminenomi.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {
    public static final RegistryObject<SoundEvent> BAKURETSU_KAZAN = sound("bakuretsu_kazan");
    public static final RegistryObject<SoundEvent> BOUNCE_1 = sound("bounce_1");
    public static final RegistryObject<SoundEvent> BOUNCE_2 = sound("bounce_2");
    public static final RegistryObject<SoundEvent> DOA_IN_SFX = sound("doa_in_sfx");
    public static final RegistryObject<SoundEvent> DOA_OUT_SFX = sound("doa_out_sfx");
    public static final RegistryObject<SoundEvent> DRUMS_OF_LIBERATION_1 = sound("drums_of_liberation_1");
    public static final RegistryObject<SoundEvent> DRUMS_OF_LIBERATION_2 = sound("drums_of_liberation_2");
    public static final RegistryObject<SoundEvent> GENERIC_EXPLOSION_SHORT = sound("generic_explosion_short");
    public static final RegistryObject<SoundEvent> GOMU_SFX = sound("gomu_sfx");
    public static final RegistryObject<SoundEvent> GUARD = sound("guard");
    public static final RegistryObject<SoundEvent> GURA_SFX = sound("gura_sfx");
    public static final RegistryObject<SoundEvent> HAKI_RELEASE_SFX = sound("haki_release_sfx");
    public static final RegistryObject<SoundEvent> HEART_BEAT_SFX = sound("heart_beat_sfx");
    public static final RegistryObject<SoundEvent> ICE_AGE_SFX = sound("ice_age_sfx");
    public static final RegistryObject<SoundEvent> LONG_ELECTRIC_DISCHARGE_SFX = sound("long_electric_discharge_sfx");
    public static final RegistryObject<SoundEvent> MAGU_SFX = sound("magu_sfx");
    public static final RegistryObject<SoundEvent> MERA_SFX = sound("mera_sfx");
    public static final RegistryObject<SoundEvent> PAD_HO_SFX = sound("pad_ho_sfx");
    public static final RegistryObject<SoundEvent> PIKA_CHARGE_SFX = sound("pika_charge_sfx");
    public static final RegistryObject<SoundEvent> PIKA_SFX = sound("pika_sfx");
    public static final RegistryObject<SoundEvent> ROOM_CHARGE_SFX = sound("room_charge_sfx");
    public static final RegistryObject<SoundEvent> ROOM_CLOSE_SFX = sound("room_close_sfx");
    public static final RegistryObject<SoundEvent> ROOM_CREATE_SFX = sound("room_create_sfx");
    public static final RegistryObject<SoundEvent> ROOM_EXPAND_SFX = sound("room_expand_sfx");
    public static final RegistryObject<SoundEvent> SHIGAN_SFX = sound("shigan_sfx");
    public static final RegistryObject<SoundEvent> SHORT_DISCHARGE_SFX = sound("short_discharge_sfx");
    public static final RegistryObject<SoundEvent> SNAP_SFX = sound("snap_sfx");
    public static final RegistryObject<SoundEvent> SPIN = sound("spin");
    public static final RegistryObject<SoundEvent> SPRING_SFX = sound("spring_sfx");

    private static RegistryObject<SoundEvent> sound(String id) {
        return ModRegistry.SOUNDS.register(id, () -> SoundEvent.m_262824_(new ResourceLocation(ModRegistry.MODID, id)));
    }
}
