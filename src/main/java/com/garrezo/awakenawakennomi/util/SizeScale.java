package com.garrezo.awakenawakennomi.util;

import com.garrezo.awakenawakennomi.init.AwakenAttributes;

import net.minecraft.world.entity.LivingEntity;

/**
 * Utilitaire partagé pour lire le multiplicateur de taille d'une entité via
 * l'attribut {@link AwakenAttributes#SIZE}.
 *
 * Défaut : 1.0 (absence d'attribut = taille nominale).
 * Bornes : 0.05 à 256.
 */
public final class SizeScale {

    /**
     * get() clamps to this range: 300 returns 256 and 0.01 returns 0.05.
     */
    private static final float MIN_SCALE = 0.05f;
    private static final float MAX_SCALE = 256.0f;

    private SizeScale() {}

    /** Retourne l'échelle de taille (1.0 = nominal) ou 1.0 si l'attribut n'existe pas. */
    public static float get(LivingEntity entity) {
        if (entity == null) return 1.0f;
        if (entity.m_21204_() == null) return 1.0f;
        // An entity without the SIZE attribute reads as 1.0 instead of failing.
        if (entity.m_21051_(AwakenAttributes.SIZE.get()) == null) return 1.0f;
        float raw = (float) entity.m_21133_(AwakenAttributes.SIZE.get());
        // NaN or infinite returns 1.0 rather than being clamped.
        if (Float.isNaN(raw) || Float.isInfinite(raw)) return 1.0f;
        if (raw < MIN_SCALE) raw = MIN_SCALE;
        if (raw > MAX_SCALE) raw = MAX_SCALE;
        return raw;
    }
}
