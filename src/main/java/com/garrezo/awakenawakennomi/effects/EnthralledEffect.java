/*
 * A harmful overlay effect whose body tint comes from MeroHelper.ENTHRALLED_COLOR, while the
 * constructor receives its own separate color.
 */
package com.garrezo.awakenawakennomi.effects;

import com.garrezo.akumalib.api.effects.OverlayEffect;
import com.garrezo.awakenawakennomi.abilities.meromeronomi.MeroHelper;

import java.awt.Color;

import net.minecraft.world.effect.MobEffectCategory;

import org.jetbrains.annotations.Nullable;

/** Overlay effect applied to an enthralled entity. */
public class EnthralledEffect extends OverlayEffect {

    /**
     * Computed once from RGB 230, 164, 234 and packed into an int; it is used only in the
     * constructor.
     */
    private static final int COLOR = new Color(230, 164, 234).getRGB();

    public EnthralledEffect() {
        super(MobEffectCategory.HARMFUL, COLOR, false);
    }

    @Override
    @Nullable
    public Color getBodyOverlayColor(int durationTicks, int amplifier) {
        return MeroHelper.ENTHRALLED_COLOR;
    }
}
