/*
 * Shared gating and guard-breaking helpers for the giraffe abilities. The two ICanUseEvent
 * constants restrict abilities to particular morphs: EITHER_POINT_OR_AWAKEN accepts the base heavy
 * and walk giraffe morphs as well as both awakened ones, while AWAKEN_FORM accepts only the two
 * awakened morphs. The two hasAwaken...Active checks look up an awakened transformation ability in
 * the ability data and report whether it is currently continuous. LongneckRamAbility relies on
 * those checks to choose its mode, cooldown and projectile. breakGuard strips three separate kinds
 * of guard from an entity and reports whether any was removed.
 */
package com.garrezo.awakenawakennomi.abilities.ushiushinomi.giraffe;

import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.awakenawakennomi.init.AwakenMorphs;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.GuardAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.effects.GuardingEffect;
import xyz.pixelatedw.mineminenomi.init.ModFruits;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

public class AwakenGiraffeHelper {

    /**
     * Mode values for LongneckRamAbility's AltModeComponent. NO_POINT is the starting mode, and
     * only the two AWAKEN_ values raise that ability's cooldown field to 520.
     */
    public static enum Point {
        NO_POINT,
        WALK_POINT,
        HEAVY_POINT,
        AWAKEN_HEAVY_POINT, AWAKEN_WALK_POINT
    }

    /**
     * Delegates to the shared awakening unlock rule, bound to the giraffe model of the Ushi Ushi
     * fruit. Both abilities below use this as their unlock check.
     */
    public static boolean canUnlock(LivingEntity user) {
        return AwakenAbilityHelper.canUnlockAwakening(user, ModFruits.USHI_USHI_NO_MI_GIRAFFE);
    }

    /**
     * Lists the base heavy and walk morphs alongside the awakened ones, so abilities gated by it
     * also work outside the awakened forms.
     */
    public static final Ability.ICanUseEvent EITHER_POINT_OR_AWAKEN = MorphGates.requiring(
            ModMorphs.GIRAFFE_HEAVY,
            ModMorphs.GIRAFFE_WALK,
            AwakenMorphs.AWAKEN_GIRAFFE,
            AwakenMorphs.AWAKEN_GIRAFFE_WALK);

    public static final Ability.ICanUseEvent AWAKEN_FORM = MorphGates.requiring(
            AwakenMorphs.AWAKEN_GIRAFFE,
            AwakenMorphs.AWAKEN_GIRAFFE_WALK);

    /**
     * Returns true if any guard was broken. cooldown is only used to disable guard abilities, and
     * only when at least one equipped GuardAbility was continuous.
     */
    public static boolean breakGuard(LivingEntity entity, int cooldown) {
        boolean broke = false;
        // An entity without ability data skips this part but still goes through the effect step
        // and the Player step.
        IAbilityData abilityData = (IAbilityData) (AbilityCapability.get(entity).orElse(null));
        if (abilityData != null) {
            // One continuous guard is enough, so the scan stops at the first one; disableAbilities
            // is then applied to every equipped GuardAbility, not just the one that was found.
            for (Ability ability : abilityData.getEquippedAbilities(instance -> instance instanceof GuardAbility)) {
                if (((GuardAbility)ability).isContinuous()) {
                    broke = true;
                    break;
                }
            }
            if (broke) {
                AbilityHelper.disableAbilities(entity, cooldown, instance -> instance instanceof GuardAbility);
            }
        }
        // Loops over an array snapshot of the MobEffectInstance collection, so calling m_21195_
        // inside the loop does not alter what is being iterated. Each GuardingEffect found counts
        // as a break.
        for (MobEffectInstance effectInstance : entity.m_21220_().toArray(new MobEffectInstance[0])) {
            if (effectInstance.m_19544_() instanceof GuardingEffect) {
                entity.m_21195_(effectInstance.m_19544_());
                broke = true;
            }
        }
        // Player-only step: when m_21254_ holds, m_36384_(true) is called and also counts as a
        // break, in addition to any earlier ones.
        if (entity instanceof Player) {
            Player player = (Player)entity;
            if (player.m_21254_()) {
                player.m_36384_(true);
                broke = true;
            }
        }
        return broke;
    }

    /**
     * A null ability data counts as inactive. The awakened heavy ability must be both equipped and
     * continuous; being equipped alone returns false.
     */
    public static boolean hasAwakenHeavyPointActive(IAbilityData abilityData) {
        if (abilityData == null) {
            return false;
        }
        Ability ability = abilityData.getEquippedAbility(AwakenGiraffeHeavyPointAbility.INSTANCE.get());
        return ability != null && ability.isContinuous();
    }

    /**
     * Same rule as above, applied to the awakened walk ability.
     */
    public static boolean hasAwakenWalkPointActive(IAbilityData abilityData) {
        if (abilityData == null) {
            return false;
        }
        Ability ability = abilityData.getEquippedAbility(AwakenGiraffeWalkPointAbility.INSTANCE.get());
        return ability != null && ability.isContinuous();
    }
}
