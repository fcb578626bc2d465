// Stand-in for Mine Mine no Mi's GuardingEffect: the effect a guard ability puts on its user (more knockback resistance).
package xyz.pixelatedw.mineminenomi.effects;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class GuardingEffect extends BaseEffect {

    public GuardingEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x888888);
        this.m_19472_(Attributes.f_22278_, "5b7e2c1d-8f3a-4d6b-9e2f-7a1c3b5d8e0f", 0.5, AttributeModifier.Operation.ADDITION);
    }
}
