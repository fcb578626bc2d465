package com.garrezo.awakenawakennomi.effects;

import net.minecraft.world.effect.MobEffectCategory;

import xyz.pixelatedw.mineminenomi.effects.BaseEffect;

/** Marks an entity that swims through the ground; {@code GroundSwimHandler} does the work. */
public class GroundSwimEffect extends BaseEffect {

    public GroundSwimEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x3FA9F5);
    }
}
