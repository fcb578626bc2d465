/*
 * Caches, per RegistryAccess, eight BaseDamageSource objects built from AwakenDamageTypes keys.
 * get(level) looks up level.m_9598_() in a synchronized weak map and runs the constructor only on
 * a miss, and the constructor resolves every key in the DamageType registry once. The accessors
 * then hand out those same instances on every call, typed as plain DamageSource.
 */
package com.garrezo.awakenawakennomi.init;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.api.damagesources.BaseDamageSource;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;

public class AwakenDamageSources {

    /**
     * DamageType registry taken from the access this object was built for; every holder below
     * comes from it.
     */
    private final Registry<DamageType> registry;

    private final BaseDamageSource rust;
    private final BaseDamageSource inferno;
    private final BaseDamageSource friction;
    private final BaseDamageSource sound;
    private final BaseDamageSource glitteringTornado;
    private final BaseDamageSource magmaBurn;
    private final BaseDamageSource moltenArmor;
    private final BaseDamageSource sugarCoffin;

    // One cached instance per registry access, released together with it.
    private static final Map<RegistryAccess, AwakenDamageSources> BY_REGISTRY =
        Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * computeIfAbsent on a synchronized map holds its lock through the constructor call, so
     * concurrent calls for the same RegistryAccess share one instance; keys are matched by equals
     * and hashCode.
     */
    public static AwakenDamageSources get(Level level) {
        return BY_REGISTRY.computeIfAbsent(
            level.m_9598_(),
            AwakenDamageSources::new
        );
    }

    /**
     * Public, so a caller can also build an instance directly that bypasses the cache.
     */
    public AwakenDamageSources(RegistryAccess registryAccess) {

        this.registry = registryAccess.m_175515_(Registries.f_268580_);

        // The second argument is the element: RUST here, FIRE for inferno, friction, magmaBurn and
        // moltenArmor, and none for sound, glitteringTornado and sugarCoffin; the last two
        // arguments are null for all eight.
        this.rust = new BaseDamageSource(
            registry.m_246971_(AwakenDamageTypes.RUST),
            SourceElement.RUST,
            null,
            null
        );

        this.inferno = new BaseDamageSource(
            registry.m_246971_(AwakenDamageTypes.INFERNO),
            SourceElement.FIRE,
            null,
            null
        );

        this.friction = new BaseDamageSource(
            registry.m_246971_(AwakenDamageTypes.FRICTION),
            SourceElement.FIRE,
            null,
            null
        );

        this.sound = new  BaseDamageSource(
            registry.m_246971_(AwakenDamageTypes.SOUND),
            null,
            null,
            null
        );

        this.glitteringTornado = new  BaseDamageSource(
            registry.m_246971_(AwakenDamageTypes.GLITTERING_TORNADO),
            null,
            null,
            null
        );

        // Magma Burn, fire element.
        this.magmaBurn = new BaseDamageSource(
            registry.m_246971_(AwakenDamageTypes.MAGMA_BURN),
            SourceElement.FIRE,
            null,
            null
        );

        // Molten Armor, fire element like MAGMA_BURN.
        this.moltenArmor = new BaseDamageSource(
            registry.m_246971_(AwakenDamageTypes.MOLTEN_ARMOR),
            SourceElement.FIRE,
            null,
            null
        );

        // Sugar Coffin, no element assignment (same as GLITTERING_TORNADO).
        this.sugarCoffin = new BaseDamageSource(
            registry.m_246971_(AwakenDamageTypes.SUGAR_COFFIN),
            null,
            null,
            null
        );
    }

    /**
     * Each accessor returns the same object on every call, with its static type widened to
     * DamageSource.
     */
    public DamageSource rust() {
        return rust;
    }

    public DamageSource inferno() {
        return inferno;
    }

    public DamageSource friction() {
        return friction;
    }

    public DamageSource sound() {
        return sound;
    }

    public DamageSource glitteringTornado() {
        return glitteringTornado;
    }

    public DamageSource magmaBurn() {
        return magmaBurn;
    }

    public DamageSource moltenArmor() {
        return moltenArmor;
    }

    public DamageSource sugarCoffin() {
        return sugarCoffin;
    }

}
