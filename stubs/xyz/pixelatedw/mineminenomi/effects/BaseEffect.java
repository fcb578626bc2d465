// Stand-in for Mine Mine no Mi's BaseEffect: MMnM's MobEffect base with its extra flags and a stop hook on removal.
package xyz.pixelatedw.mineminenomi.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;

public class BaseEffect extends MobEffect {

    public BaseEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    /** Whether milk / cleansing may remove it. */
    public boolean isRemoveable() {
        return true;
    }

    public boolean shouldUpdateClient() {
        return false;
    }

    /** While active the entity can't swing (attack). */
    public boolean isBlockingSwings() {
        return false;
    }

    /** While active the entity can't turn. */
    public boolean isBlockingRotation() {
        return false;
    }

    /** Called when the effect is removed from the entity (after its attribute modifiers). */
    public void stopEffect(LivingEntity entity) {
    }

    public void m_6386_(LivingEntity entity, AttributeMap attributes, int amplifier) {
        super.m_6386_(entity, attributes, amplifier);
        this.stopEffect(entity);
    }
}
