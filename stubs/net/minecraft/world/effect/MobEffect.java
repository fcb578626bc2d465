// Stand-in for Minecraft 1.20.1's MobEffect: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.registries.ForgeRegistries;

public class MobEffect {
    private final Map<Attribute, AttributeModifier> attributeModifiers = new LinkedHashMap<>();
    private final MobEffectCategory category;
    private final int color;
    String descriptionId;

    public MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    /** applyEffectTick(entity, amplifier): called when isDurationEffectTick says so */
    public void m_6742_(LivingEntity entity, int amplifier) {
    }

    /** isDurationEffectTick(duration, amplifier) */
    public boolean m_6584_(int duration, int amplifier) {
        // Always false here, so applyEffectTick is never reached through tick; the game's base
        // method returns true at set intervals for several vanilla effects, and its base
        // applyEffectTick, empty here, holds their per-tick logic.
        return false;
    }

    /** getDescriptionId() */
    public String m_19481_() {
        if (descriptionId != null) return descriptionId;
        ResourceLocation key = ForgeRegistries.MOB_EFFECTS.getKey(this); // "effect.ns.path" once registered
        // An unregistered effect gets effect. plus its class name here and nothing is cached; the
        // game gives effect.unregistered_sadface.
        if (key == null) return "effect." + getClass().getSimpleName();
        return descriptionId = "effect." + key.m_135827_() + "." + key.m_135815_();
    }

    /** getDisplayName() */
    public Component m_19482_() {
        return Component.m_237115_(m_19481_());
    }

    /** getCategory() */
    public MobEffectCategory m_19483_() {
        return category;
    }

    /** getColor() */
    public int m_19484_() {
        return color;
    }

    /** addAttributeModifier(attribute, uuid, amount, operation): a template applied while the effect is active */
    public MobEffect m_19472_(Attribute attribute, String uuid, double amount, AttributeModifier.Operation operation) {
        attributeModifiers.put(attribute, new AttributeModifier(UUID.fromString(uuid), "effect template", amount, operation));
        return this;
    }

    /** removeAttributeModifiers(entity, map, amplifier) */
    public void m_6386_(LivingEntity entity, AttributeMap attributes, int amplifier) {
        for (Map.Entry<Attribute, AttributeModifier> e : attributeModifiers.entrySet()) {
            AttributeInstance inst = attributes.m_22146_(e.getKey());
            if (inst != null) inst.m_22130_(e.getValue());
        }
    }

    /** addAttributeModifiers(entity, map, amplifier): each template scaled by amplifier + 1 */
    public void m_6385_(LivingEntity entity, AttributeMap attributes, int amplifier) {
        for (Map.Entry<Attribute, AttributeModifier> e : attributeModifiers.entrySet()) {
            AttributeInstance inst = attributes.m_22146_(e.getKey());
            if (inst != null) {
                AttributeModifier template = e.getValue();
                inst.m_22130_(template);
                inst.m_22118_(new AttributeModifier(template.m_22209_(), m_19481_() + " " + amplifier,
                        m_7048_(amplifier, template), template.m_22217_()));
            }
        }
    }

    /** getAttributeModifierValue(amplifier, modifier) */
    public double m_7048_(int amplifier, AttributeModifier modifier) {
        return modifier.m_22218_() * (amplifier + 1);
    }

    @Override
    public String toString() {
        return m_19481_();
    }
}
