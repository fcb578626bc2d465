package com.garrezo.awakenawakennomi.events.abilities.kuku;

import com.garrezo.awakenawakennomi.abilities.kukukukunomi.GourmetMetabolismAbility;
import com.garrezo.awakenawakennomi.abilities.kukukukunomi.KukuHelper;
import com.garrezo.awakenawakennomi.init.AwakenSounds;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Kuku : la métabolisation. À la fin d'une consommation, la nourriture est
 * transformée en énergie : Kuku récupère de la vie et gagne un bouclier
 * d'absorption.
 */
@Mod.EventBusSubscriber(modid = "awakenawakennomi")
public class GourmetMetabolismHandler {

    /** PV récupérés par point de faim de l'aliment consommé. */
    private static final float HEAL_PER_HUNGER = 4.0F;

    /** Facteur de saturation ; l'absorption totale est plafonnée à
     * MAX_ABSORPTION. */
    private static final float ABSORPTION_PER_SATURATION = 2.0F;
    private static final float MAX_ABSORPTION = 40.0F;

    private GourmetMetabolismHandler() {}

    @SubscribeEvent
    public static void onFinishEating(LivingEntityUseItemEvent.Finish event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().m_5776_()) return;

        GourmetMetabolismAbility passive = KukuHelper.getMetabolism(entity);
        if (passive == null) return;
        if (passive.canUse(entity).isFail()) return;

        ItemStack stack = event.getItem();
        FoodProperties food = stack.getFoodProperties(entity);
        int hunger;
        float saturation;
        if (food != null) {
            hunger = food.m_38744_();
            /* Saturation réelle de l'aliment, en points :
             * faim × modificateur de saturation × 2. */
            saturation = hunger * food.m_38745_() * ABSORPTION_PER_SATURATION;
        } else if (KukuHelper.isGourmetamorphosisActive(entity)) {
            /* Objet sans propriétés alimentaires sous Gourmetamorphosis :
             * valeurs fixes. */
            hunger = 4;
            // The fixed values give 2.4 saturation and a heal of 4 × 4 = 16.
            saturation = hunger * 0.6F;
        } else {
            return;
        }
        // Exits only when both values are non-positive; an item with 0 hunger but positive
        // saturation still grants absorption with a zero heal.
        if (hunger <= 0 && saturation <= 0.0F) return;

        // The amount is hunger × 4, so hunger 6 passes 24.
        entity.m_5634_(hunger * HEAL_PER_HUNGER);
        float absorption = Math.min(MAX_ABSORPTION, entity.m_6103_() + saturation);
        // Absorption is only ever raised. With 36 current and 7.2 gained, the result is capped at
        // 40. With 45 already present, min gives 40, which is lower, so nothing is set.
        if (absorption > entity.m_6103_()) entity.m_7911_(absorption);

        if (entity.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_123748_, entity.m_20185_(), entity.m_20227_(0.6), entity.m_20189_(),
                    10, 0.4, 0.5, 0.4, 0.0);
            level.m_5594_(null, entity.m_20183_(), AwakenSounds.GOURMET_METABOLISM.get(),
                    SoundSource.PLAYERS, 1.0F, 0.95F + entity.m_217043_().m_188501_() * 0.1F);
        }
    }
}
