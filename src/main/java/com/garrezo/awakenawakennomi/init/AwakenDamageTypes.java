/*
 * Defines eight ResourceKey constants for DamageType entries in the awakenawakennomi namespace,
 * which AwakenDamageSources resolves against the level's registry.
 */
package com.garrezo.awakenawakennomi.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public class AwakenDamageTypes {

    public static final ResourceKey<DamageType> RUST =
            key("rust");

    public static final ResourceKey<DamageType> INFERNO =
            key("inferno");

    public static final ResourceKey<DamageType> FRICTION =
            key("friction");

    public static final ResourceKey<DamageType> SOUND =
            key("sound");

    public static final ResourceKey<DamageType> GLITTERING_TORNADO =
            key("glittering_tornado");

    public static final ResourceKey<DamageType> MAGMA_BURN =
            key("magma_burn");

    public static final ResourceKey<DamageType> MOLTEN_ARMOR =
            key("molten_armor");

    public static final ResourceKey<DamageType> SUGAR_COFFIN =
            key("sugar_coffin");

    /**
     * Pairs the registry key Registries.f_268580_ with a location, e.g. key("magma_burn") gives
     * awakenawakennomi:magma_burn; the key itself is only a name and holds no DamageType.
     */
    private static ResourceKey<DamageType> key(String name) {
        return ResourceKey.m_135785_(
                Registries.f_268580_,
                new ResourceLocation(
                        "awakenawakennomi",
                        name
                )
        );
    }
}
