package com.garrezo.awakenawakennomi.abilities.minimininomi;

import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import java.awt.Color;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.abilities.mini.MiniMiniAbility;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

/**
 * Shared helpers for the Mini Mini no Mi (BASE) and Tiny Titan (AWAKENING).
 */
public class MiniHelper {
   /**
    * Alpha is 50 out of 255, so this colour is mostly transparent.
    */
   public static Color MINI_COLOR = new Color(203, 155, 217, 50);

   public static boolean canUnlock(LivingEntity user) {
      return AwakenAbilityHelper.canUnlockAwakening(user, ModFruits.MINI_MINI_NO_MI);
   }

   /** True while the player is actively shrunk (mini form is switched on). */
   public static boolean isMiniForm(LivingEntity entity) {
      // Yields false when the capability is absent or the Mini Mini ability is not equipped. A
      // null lookup result empties the Optional, so it falls through to orElse.
      return AbilityCapability.get(entity).map(props -> props.getEquippedAbility(MiniMiniAbility.INSTANCE.get())).<Boolean>map(MiniMiniAbility::isContinuous).orElse(false);
   }

   /**
    * The user's Tiny Titan passive, or null if they have no ability data or don't have it.
    */
   @Nullable
   public static TinyTitanAbility getTinyTitan(LivingEntity entity) {
      IAbilityData props = (IAbilityData) AbilityCapability.get(entity).orElse(null);
      if (props == null) {
         return null;
      }
      // Passes on whatever the passive lookup returns, so the result may be null here as well.
      return (TinyTitanAbility) props.getPassiveAbility(TinyTitanAbility.INSTANCE.get());
   }
}
