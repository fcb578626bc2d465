// Stand-in for Minecraft 1.20.1's MobEffects: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.effect;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Builds each effect once, when the class loads, from its category and colour. Some effects get an
 * attribute modifier through m_19472_. Others override m_6742_ with an action and m_6584_ with a
 * test on duration and amplifier: regeneration, poison and wither pass every 50, 25 or 40 ticks,
 * halved once per amplifier level, and on every tick once the shift reaches zero. named then sets
 * the description id and registers the effect under the minecraft namespace in the Forge effect
 * registry.
 */
public class MobEffects {
    /** MOVEMENT_SPEED */
    public static final MobEffect f_19596_ = named("speed", new MobEffect(MobEffectCategory.BENEFICIAL, 3402751)
            .m_19472_(Attributes.f_22279_, "91AEAA56-376B-4498-935B-2F7F68070635", 0.2, AttributeModifier.Operation.MULTIPLY_TOTAL));
    /** MOVEMENT_SLOWDOWN */
    public static final MobEffect f_19597_ = named("slowness", new MobEffect(MobEffectCategory.HARMFUL, 9154528)
            .m_19472_(Attributes.f_22279_, "7107DE5E-7CE8-4030-940E-514C1F160890", -0.15, AttributeModifier.Operation.MULTIPLY_TOTAL));
    /** DIG_SLOWDOWN */
    public static final MobEffect f_19599_ = named("mining_fatigue", new MobEffect(MobEffectCategory.HARMFUL, 4866583)
            .m_19472_(Attributes.f_22283_, "55FCED67-E92A-486E-9800-B47F202C4386", -0.1, AttributeModifier.Operation.MULTIPLY_TOTAL));
    /** DAMAGE_BOOST */
    public static final MobEffect f_19600_ = named("strength", new MobEffect(MobEffectCategory.BENEFICIAL, 16762624)
            .m_19472_(Attributes.f_22281_, "648D7064-6A60-4F59-8ABE-C2C23A6DD7A9", 3.0, AttributeModifier.Operation.ADDITION));
    /** CONFUSION */
    public static final MobEffect f_19604_ = named("nausea", new MobEffect(MobEffectCategory.HARMFUL, 5578058));
    /** REGENERATION: heals 1 every 50 >> amplifier ticks */
    public static final MobEffect f_19605_ = named("regeneration", new MobEffect(MobEffectCategory.BENEFICIAL, 13458603) {
        @Override
        public void m_6742_(LivingEntity entity, int amplifier) {
            if (entity.m_21223_() < entity.m_21233_()) entity.m_5634_(1.0F);
        }

        @Override
        public boolean m_6584_(int duration, int amplifier) {
            int k = 50 >> amplifier;
            return k <= 0 || duration % k == 0;
        }
    });
    /** DAMAGE_RESISTANCE: damage reduced by 20% per level in LivingEntity.hurt */
    public static final MobEffect f_19606_ = named("resistance", new MobEffect(MobEffectCategory.BENEFICIAL, 9520880));
    /** FIRE_RESISTANCE: fire damage ignored in LivingEntity.hurt */
    public static final MobEffect f_19607_ = named("fire_resistance", new MobEffect(MobEffectCategory.BENEFICIAL, 16750848));
    /** BLINDNESS */
    public static final MobEffect f_19610_ = named("blindness", new MobEffect(MobEffectCategory.HARMFUL, 2039587));
    /** HUNGER: food exhaustion each tick */
    public static final MobEffect f_19612_ = named("hunger", new MobEffect(MobEffectCategory.HARMFUL, 5797459) {
        @Override
        public void m_6742_(LivingEntity entity, int amplifier) {
            if (entity instanceof Player player) player.m_36399_(0.005F * (amplifier + 1));
        }

        @Override
        public boolean m_6584_(int duration, int amplifier) {
            return true;
        }
    });
    /** WEAKNESS */
    public static final MobEffect f_19613_ = named("weakness", new MobEffect(MobEffectCategory.HARMFUL, 4738376)
            .m_19472_(Attributes.f_22281_, "22653B89-116E-49DC-9B6B-9971489B5BE5", -4.0, AttributeModifier.Operation.ADDITION));
    /** POISON: 1 magic damage every 25 >> amplifier ticks, never below 1 health */
    public static final MobEffect f_19614_ = named("poison", new MobEffect(MobEffectCategory.HARMFUL, 8889187) {
        @Override
        public void m_6742_(LivingEntity entity, int amplifier) {
            if (entity.m_21223_() > 1.0F) entity.m_6469_(entity.m_269291_().m_269425_(), 1.0F);
        }

        @Override
        public boolean m_6584_(int duration, int amplifier) {
            int k = 25 >> amplifier;
            return k <= 0 || duration % k == 0;
        }
    });
    /** WITHER: 1 wither damage every 40 >> amplifier ticks */
    public static final MobEffect f_19615_ = named("wither", new MobEffect(MobEffectCategory.HARMFUL, 3484199) {
        @Override
        public void m_6742_(LivingEntity entity, int amplifier) {
            entity.m_6469_(entity.m_269291_().m_269251_(), 1.0F);
        }

        @Override
        public boolean m_6584_(int duration, int amplifier) {
            int k = 40 >> amplifier;
            return k <= 0 || duration % k == 0;
        }
    });
    /** ABSORPTION: 4 absorption hearts-points per level while active */
    public static final MobEffect f_19617_ = named("absorption", new MobEffect(MobEffectCategory.BENEFICIAL, 2445989) {
        @Override
        public void m_6385_(LivingEntity entity, AttributeMap attributes, int amplifier) {
            entity.m_7911_(entity.m_6103_() + 4 * (amplifier + 1));
            super.m_6385_(entity, attributes, amplifier);
        }

        @Override
        public void m_6386_(LivingEntity entity, AttributeMap attributes, int amplifier) {
            entity.m_7911_(Math.max(0.0F, entity.m_6103_() - 4 * (amplifier + 1)));
            super.m_6386_(entity, attributes, amplifier);
        }
    });
    /** GLOWING */
    public static final MobEffect f_19619_ = named("glowing", new MobEffect(MobEffectCategory.NEUTRAL, 9740385));

    private static MobEffect named(String path, MobEffect effect) {
        effect.descriptionId = "effect.minecraft." + path;
        ForgeRegistries.MOB_EFFECTS.register(new ResourceLocation("minecraft", path), effect); // so tags and ids find it
        return effect;
    }
}
