/*
 * Declares one contract: a boolean check made against a given living entity.
 */
package com.garrezo.awakenawakennomi.api.abilities;

import net.minecraft.world.entity.LivingEntity;

public interface IAwakenable {
    boolean AwakenUnlock(LivingEntity user);
}
