// Stand-in for akumalib's MarkerEffect: an MMnM effect that only marks a state (plus any attribute templates it gets).
package com.garrezo.akumalib.api.effects;

import net.minecraft.world.effect.MobEffectCategory;
import xyz.pixelatedw.mineminenomi.effects.BaseEffect;

public class MarkerEffect extends BaseEffect {
    private final boolean removeable;

    /** {@code removeable}: whether milk / cleansing may take it off (BaseEffect.isRemoveable). */
    public MarkerEffect(MobEffectCategory category, int color, boolean removeable) {
        super(category, color);
        this.removeable = removeable;
    }

    @Override
    public boolean isRemoveable() {
        return this.removeable;
    }
}
