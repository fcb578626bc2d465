package com.garrezo.awakenawakennomi.effects;

import net.minecraft.world.effect.MobEffectCategory;

import xyz.pixelatedw.mineminenomi.effects.BaseEffect;

/** Marks an entity digging through the ground; {@code GroundDigHandler} makes suffocation harmless. */
public class GroundDigEffect extends BaseEffect {

    public GroundDigEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x7A5230);
    }
}
