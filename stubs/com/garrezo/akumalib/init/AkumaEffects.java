// Stand-in for akumalib's AkumaEffects: the library's own state effects (registered under akumalib:*).
package com.garrezo.akumalib.init;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class AkumaEffects {
    public static final String MODID = "akumalib";
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(new ResourceLocation("minecraft", "mob_effect"), MODID);

    /** Marks an entity that no damage may reach (the damage itself is stopped by the mods that read it). */
    public static final RegistryObject<MobEffect> INVULNERABLE = EFFECTS.register("invulnerable",
            () -> new MarkerEffect(MobEffectCategory.BENEFICIAL, 0xF5F5F5, false));
    /** A hardened metal body: full knockback resistance while it lasts. */
    public static final RegistryObject<MobEffect> METAL_BODY = EFFECTS.register("metal_body",
            () -> new MarkerEffect(MobEffectCategory.BENEFICIAL, 0x8A8F99, false)
                    .m_19472_(Attributes.f_22278_, "5b0f6c8e-3d7a-4e21-9f5b-1c2d3e4f5a6b", 1.0D, AttributeModifier.Operation.ADDITION));
    /** No sound reaches or leaves the entity (see AkumaStates.silenced / canBeHeard). */
    public static final RegistryObject<MobEffect> SILENCED = EFFECTS.register("silenced",
            () -> new MarkerEffect(MobEffectCategory.HARMFUL, 0x495ECB, true));
    /** Drenched: counts as soaked (AkumaStates.soaked) even out of water. */
    public static final RegistryObject<MobEffect> SOAKED = EFFECTS.register("soaked",
            () -> new MarkerEffect(MobEffectCategory.NEUTRAL, 0x1E90FF, true));
}
