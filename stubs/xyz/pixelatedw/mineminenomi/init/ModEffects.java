// Stand-in for Mine Mine no Mi's ModEffects: real MobEffect objects behind RegistryObjects; movement/damage effects act through
// attribute templates and applyEffectTick.
package xyz.pixelatedw.mineminenomi.init;

import java.util.function.Supplier;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.registries.RegistryObject;
import xyz.pixelatedw.mineminenomi.effects.BaseEffect;

public class ModEffects {
    public static final RegistryObject<MobEffect> ANTI_KNOCKBACK = effect("anti_knockback",
            () -> new Effect(MobEffectCategory.BENEFICIAL, 0x7F7F7F).with(Attributes.f_22278_, "4d2a3c36-9b53-4f0a-8e0a-7c1e0f3c2a01", 1.0D, AttributeModifier.Operation.ADDITION));
    public static final RegistryObject<MobEffect> BIND = effect("bind", () -> immobile(0x8B5A2B, "4d2a3c36-9b53-4f0a-8e0a-7c1e0f3c2a02"));
    public static final RegistryObject<MobEffect> BLEEDING = effect("bleeding", () -> new DamageEffect(0x8A0303, 40, 1.0F));
    public static final RegistryObject<MobEffect> BUBBLY_CORAL = effect("bubbly_coral", () -> new Effect(MobEffectCategory.NEUTRAL, 0xE0F7FF));
    public static final RegistryObject<MobEffect> CANDY_STUCK = effect("candy_stuck", () -> immobile(0xFF9EC8, "4d2a3c36-9b53-4f0a-8e0a-7c1e0f3c2a03"));
    public static final RegistryObject<MobEffect> CHIYU_HORMONE = effect("chiyu_hormone", () -> new Effect(MobEffectCategory.BENEFICIAL, 0x7CFC00));
    public static final RegistryObject<MobEffect> DEHYDRATION = effect("dehydration", () -> new DamageEffect(0xC2B280, 40, 1.0F));
    public static final RegistryObject<MobEffect> DIZZY = effect("dizzy", () -> new Effect(MobEffectCategory.HARMFUL, 0xB0A0FF));
    public static final RegistryObject<MobEffect> DOKU_POISON = effect("doku_poison", () -> new DamageEffect(0x6A0DAD, 25, 1.0F));
    public static final RegistryObject<MobEffect> FRAGILE = effect("fragile",
            () -> new Effect(MobEffectCategory.HARMFUL, 0xD3D3D3).with(Attributes.f_22284_, "4d2a3c36-9b53-4f0a-8e0a-7c1e0f3c2a04", -4.0D, AttributeModifier.Operation.ADDITION));
    public static final RegistryObject<MobEffect> FROSTBITE = effect("frostbite", () -> new DamageEffect(0xADD8E6, 40, 1.0F));
    public static final RegistryObject<MobEffect> FROZEN = effect("frozen", () -> immobile(0x9AD9EA, "4d2a3c36-9b53-4f0a-8e0a-7c1e0f3c2a05"));
    public static final RegistryObject<MobEffect> GANMEN_SEICHO_HORMONE = effect("ganmen_seicho_hormone", () -> new Effect(MobEffectCategory.BENEFICIAL, 0xFFC0CB));
    public static final RegistryObject<MobEffect> LAUNCHED = effect("launched", () -> new Effect(MobEffectCategory.HARMFUL, 0xFFFFFF));
    public static final RegistryObject<MobEffect> LOVESTRUCK = effect("lovestruck", () -> immobile(0xFF69B4, "4d2a3c36-9b53-4f0a-8e0a-7c1e0f3c2a06"));
    public static final RegistryObject<MobEffect> MOVEMENT_BLOCKED = effect("movement_blocked", () -> immobile(0x555555, "4d2a3c36-9b53-4f0a-8e0a-7c1e0f3c2a07"));
    public static final RegistryObject<MobEffect> NEGATIVE = effect("negative", () -> new Effect(MobEffectCategory.HARMFUL, 0x4B0082));
    public static final RegistryObject<MobEffect> NORO_SLOWNESS = effect("noro_slowness",
            () -> new Effect(MobEffectCategory.HARMFUL, 0xE75480).with(Attributes.f_22279_, "4d2a3c36-9b53-4f0a-8e0a-7c1e0f3c2a08", -0.15D, AttributeModifier.Operation.MULTIPLY_TOTAL));
    public static final RegistryObject<MobEffect> NO_HANDS = effect("no_hands", () -> new Effect(MobEffectCategory.HARMFUL, 0xAAAAAA));
    public static final RegistryObject<MobEffect> PARALYSIS = effect("paralysis", () -> immobile(0xFFFF00, "4d2a3c36-9b53-4f0a-8e0a-7c1e0f3c2a09"));
    public static final RegistryObject<MobEffect> REDUCED_FALL = effect("reduced_fall", () -> new Effect(MobEffectCategory.BENEFICIAL, 0x87CEEB));
    public static final RegistryObject<MobEffect> SMOKE = effect("smoke", () -> new Effect(MobEffectCategory.HARMFUL, 0x808080));
    public static final RegistryObject<MobEffect> STICKY = effect("sticky",
            () -> new Effect(MobEffectCategory.HARMFUL, 0x9ACD32).with(Attributes.f_22279_, "4d2a3c36-9b53-4f0a-8e0a-7c1e0f3c2a0a", -0.3D, AttributeModifier.Operation.MULTIPLY_TOTAL));
    public static final RegistryObject<MobEffect> TENSION_HORMONE = effect("tension_hormone", () -> new Effect(MobEffectCategory.BENEFICIAL, 0xFF4500));
    public static final RegistryObject<MobEffect> UNCONSCIOUS = effect("unconscious", () -> immobile(0x2F4F4F, "4d2a3c36-9b53-4f0a-8e0a-7c1e0f3c2a0b"));
    public static final RegistryObject<MobEffect> WASHED = effect("washed", () -> new Effect(MobEffectCategory.NEUTRAL, 0xF0FFFF));
    public static final RegistryObject<MobEffect> WET = effect("wet", () -> new Effect(MobEffectCategory.NEUTRAL, 0x1E90FF));

    private static RegistryObject<MobEffect> effect(String id, Supplier<MobEffect> sup) {
        return ModRegistry.EFFECTS.register(id, sup);
    }

    // Removes all movement speed while active.
    private static MobEffect immobile(int color, String uuid) {
        return new Effect(MobEffectCategory.HARMFUL, color).with(Attributes.f_22279_, uuid, -1.0D, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

    /** A plain MMnM effect; attribute templates are applied by MobEffect's default add/remove. */
    public static class Effect extends BaseEffect {
        public Effect(MobEffectCategory category, int color) {
            super(category, color);
        }

        Effect with(net.minecraft.world.entity.ai.attributes.Attribute attr, String uuid, double amount, AttributeModifier.Operation op) {
            this.m_19472_(attr, uuid, amount, op);
            return this;
        }
    }

    /** Hurts its holder by (amplifier + 1) * damage every `interval` ticks. */
    public static class DamageEffect extends Effect {
        private final int interval;
        private final float damage;

        public DamageEffect(int color, int interval, float damage) {
            super(MobEffectCategory.HARMFUL, color);
            this.interval = interval;
            this.damage = damage;
        }

        @Override
        public boolean m_6584_(int duration, int amplifier) {
            return duration % this.interval == 0;
        }

        @Override
        public void m_6742_(LivingEntity entity, int amplifier) {
            entity.m_6469_(entity.m_269291_().m_269425_(), this.damage * (amplifier + 1));
        }
    }
}
