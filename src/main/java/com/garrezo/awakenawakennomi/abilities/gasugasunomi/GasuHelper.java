package com.garrezo.awakenawakennomi.abilities.gasugasunomi;

import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.mojang.logging.LogUtils;

import java.awt.Color;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.tags.ITagManager;

import org.slf4j.Logger;

import xyz.pixelatedw.mineminenomi.init.ModFruits;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

public class GasuHelper {

    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Static members only. There is never an instance.
     */
    private GasuHelper() {
    }

    /**
     * Unlock predicate shared by every Gasu ability: the base awakening rule against the Gasu Gasu no Mi
     * (single source in util/AwakenAbilityHelper#canUnlockAwakening).
     */
    public static boolean canUnlock(LivingEntity user) {
        // Every Gasu ability passes this as its unlock check, so changing it changes all of them.
        return AwakenAbilityHelper.canUnlockAwakening(user, ModFruits.GASU_GASU_NO_MI);
    }


    //Whether the Shinokuni morph is active; false for a null entity.
    public static boolean isShinokuniActive(LivingEntity entity) {
        // A null entity is treated as not transformed, rather than reaching the morph check.
        if (entity == null) return false;

        // Direct check against the MineMineNoMi morph registry object
        return ModMorphs.SHINOKUNI.get().isActive(entity);
    }


    /**
     * Taiki reuses these RGB values with an alpha of 50 for its zone colour.
     */
    public static final Color GAS_PINK = new Color(241, 74, 184);

    /**
     * Mob effects that count as breathed in. Chuwa only removes effects in this tag, so a datapack decides the list.
     */
    public static final TagKey<MobEffect> AIRBORNE = TagKey.m_203882_(Registries.f_256929_,
            new ResourceLocation("awakenawakennomi", "airborne"));

    //The missing tag warning is logged only once.
    private static boolean warnedMissingTag = false;

    /**
     * @return true if the effect is in the airborne tag; false if the tag isn't loaded, with a one-time warning
     * since Chuwa would otherwise silently neutralise nothing*/

    public static boolean isAirborne(MobEffect effect) {
        // A null effect is never airborne.
        if (effect == null) return false;
        ITagManager<MobEffect> tags = ForgeRegistries.MOB_EFFECTS.tags();
        // With no tag manager the answer is false, and no warning is logged.
        if (tags == null) return false;
        if (!tags.isKnownTagName(AIRBORNE)) {
            // The flag is static and is never reset. Once set, a later missing tag is not reported
            // again.
            if (!warnedMissingTag) {
                warnedMissingTag = true;
                LOGGER.warn("Tag {} is not loaded - Chuwa will neutralise nothing. " +
                        "Check that the file sits at data/awakenawakennomi/tags/mob_effect/airborne.json (singular).",
                        AIRBORNE.f_203868_());
            }
            return false;
        }
        // Membership alone decides. An effect outside the tag is never treated as airborne.
        return tags.getTag(AIRBORNE).contains(effect);
    }

}
