// Stand-in for Mine Mine no Mi's FrostbiteEffect: stacking frostbite (amplifier = stacks - 1) that slows the entity.
package xyz.pixelatedw.mineminenomi.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

public class FrostbiteEffect extends BaseEffect {
    public static final int MAX_STACKS = 10;
    public static final int DURATION = 200;

    public FrostbiteEffect() {
        super(MobEffectCategory.HARMFUL, 0xADD8E6);
        this.m_19472_(Attributes.f_22279_, "c3f6e8a2-1b4d-4e5f-9a7b-2d3c4e5f6a7b", -0.05, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

    /** Adds stacks to the target's frostbite (ModEffects.FROSTBITE), capped at MAX_STACKS, refreshing its duration. */
    public static void addFrostbiteStacks(LivingEntity target, int stacks) {
        if (target == null || stacks <= 0)
            return;
        MobEffect frost = ModEffects.FROSTBITE.get();
        MobEffectInstance current = target.m_21124_(frost);
        int amplifier = current == null ? stacks - 1 : current.m_19564_() + stacks;
        amplifier = Math.min(amplifier, MAX_STACKS - 1);
        if (current != null)
            target.m_21195_(frost);
        target.m_7292_(new MobEffectInstance(frost, DURATION, amplifier, false, true, true));
    }
}
