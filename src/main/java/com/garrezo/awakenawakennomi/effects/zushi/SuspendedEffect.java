package com.garrezo.awakenawakennomi.effects.zushi;

import com.garrezo.akumalib.api.effects.OverlayEffect;
import com.garrezo.awakenawakennomi.abilities.zushizushinomi.ZushiHelper;

import java.awt.Color;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Status effet : la cible est soulevée dans l'air. Une impulsion ascendante
 * est rejouée chaque tick côté serveur jusqu'à 22 blocs au-dessus de la hauteur
 * capturée à l'application de l'effet. L'impulsion décroît à l'approche du cap.
 */
public class SuspendedEffect extends OverlayEffect {
    /** Vitesse verticale maximale par tick. */
    private static final double RISE_SPEED = 0.28;
    /** Opacité du teint de la zone. */
    private static final float OVERLAY_ALPHA = 0.55f;

    /** Hauteur de référence capturée à l'application — le plafond est relatif à
     * cette origine et non à une altitude globale. */
    private final Map<LivingEntity, Double> liftOrigin = Collections.synchronizedMap(new WeakHashMap<>());

    public SuspendedEffect() {
        super(MobEffectCategory.HARMFUL, ZushiHelper.ZONE_COLOR.getRGB(), false);
    }

    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        super.m_6385_(entity, attributeMap, amplifier);
        // putIfAbsent keeps the first recorded height, so reapplying the effect while lifted does
        // not move the ceiling up.
        this.liftOrigin.putIfAbsent(entity, entity.m_20186_());
    }

    @Override
    public void m_6386_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        // The origin is dropped only once the effect is really gone. If the entity still has it,
        // the original height stays.
        if (!entity.m_21023_(this))
            this.liftOrigin.remove(entity);
        super.m_6386_(entity, attributeMap, amplifier);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // Clients return at once; only the server drives the lift.
        if (entity.m_9236_().m_5776_()) return;
        Double originObj = this.liftOrigin.get(entity);
        // With no recorded origin, climbed counts as 0 and the full rise speed applies.
        double climbed = originObj == null ? 0.0 : entity.m_20186_() - originObj;
        // Impulsion tant que l'on n'a pas atteint la hauteur de suspension.
        double vy = Mth.m_14008_(22.0 - climbed, 0, RISE_SPEED);
        // Speed stays at 0.28 until fewer than 0.28 blocks remain (0.1 left gives 0.1). At or past
        // 22 blocks climbed, vertical speed is set to 0.
        AbilityHelper.setDeltaMovement(entity, new Vec3(0, vy, 0), true);
        // Fall distance is reset every tick, so the climb and hover build up none.
        entity.f_19789_ = 0;
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // Always true, so the tick logic runs every tick whatever the duration or amplifier.
        return true;
    }

    public Color getBodyOverlayColor(int duration, int amplifier) {
        return new Color(ZushiHelper.ZONE_COLOR.getRed() / 255f,
                ZushiHelper.ZONE_COLOR.getGreen() / 255f,
                ZushiHelper.ZONE_COLOR.getBlue() / 255f,
                OVERLAY_ALPHA);
    }
}
