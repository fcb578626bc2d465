/*
 * These are shared checks for the Sube abilities: unlock gating, the tag test that decides which
 * mob effects count as restraints, lookup of a user's Frictionless passive, and the dryness test.
 * isRestraint answers false for a null effect, a missing tag manager or an unknown tag. A tag file
 * that fails to load therefore lets every effect through, and this is logged once.
 */
package com.garrezo.awakenawakennomi.abilities.subesubenomi;

import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.mojang.logging.LogUtils;

import java.awt.Color;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

public class SubeHelper {

    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Both colours use the same shade and differ only in alpha, 50 here against 150 for the
     * overlay.
     */
    public static final Color SPHERE_COLOR = new Color(0xFF, 0xBE, 0xBE, 50);
    public static final Color BLOCK_OVERLAY_COLOR = new Color(0xFF, 0xBE, 0xBE, 150);

    /** Mob effects that Frictionless lets slip off. */
    public static final TagKey<MobEffect> RESTRAINT = TagKey.m_203882_(Registries.f_256929_, new ResourceLocation("awakenawakennomi", "restraint"));

    /**
     * The flag is static and is never reset, so the missing-tag warning prints at most once while
     * the class stays loaded.
     */
    private static boolean warnedMissingTag = false;

    public static boolean canUnlock(LivingEntity entity) {
        return AwakenAbilityHelper.canUnlockAwakening(entity, ModFruits.SUBE_SUBE_NO_MI);
    }

    public static boolean isRestraint(MobEffect effect) {
        if (effect == null)
            return false;

        var manager = ForgeRegistries.MOB_EFFECTS.tags();
        if (manager == null)
            return false;

        // isKnownTagName is checked before getTag, so an absent tag is reported instead of being
        // treated as an empty one.
        if (!manager.isKnownTagName(RESTRAINT)) {
            if (!warnedMissingTag) {
                warnedMissingTag = true;
                LOGGER.warn("Tag {} is not loaded - Frictionless will let nothing slip. Check that the file sits at data/awakenawakennomi/tags/mob_effect/restraint.json (singular).", RESTRAINT.f_203868_());
            }
            return false;
        }

        return manager.getTag(RESTRAINT).contains(effect);
    }

    public static FrictionlessAbility getFrictionless(LivingEntity entity) {
        // The result is null when the entity has no ability capability. Otherwise it is whatever
        // getPassiveAbility returns for the Frictionless core.
        return AbilityCapability.get(entity).map(props -> props.getPassiveAbility(FrictionlessAbility.INSTANCE.get())).orElse(null);
    }

    public static boolean slipsFree(LivingEntity entity) {
        var frictionless = getFrictionless(entity);
        // The null guard means an entity without the passive never slips free.
        return frictionless != null && frictionless.isSlick(entity);
    }

    /**
     * This is package-private and is used by Frictionless both for isSlick and for the periodic
     * sweep. Dry means AbilityHelper does not judge the entity affected by water.
     */
    static boolean isDry(LivingEntity entity) {
        return !AbilityHelper.isAffectedByWater(entity);
    }
}
