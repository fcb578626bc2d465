/*
 * Tiny Titan passive for the Mini Mini no Mi awakening. The class only registers an AbilityCore of
 * type PASSIVE with its description, a +50 damage-against-bigger stat, the shared unlock check and
 * an icon. It adds no behaviour of its own. MiniHelper.getTinyTitan finds a user's instance by
 * looking up the passive registered here.
 */
package com.garrezo.awakenawakennomi.abilities.minimininomi;

import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Tiny Titan (AWAKENING) — while in the mini form the user hits far harder against anything
 * bigger than them. Passive marker with no logic of its own.
 */
public class TinyTitanAbility extends PassiveAbility {
   /** Damage multiplier against a larger target. */
   public static final float DAMAGE_MULTIPLIER = 1.5F;

   /**
    * Registered under the id tiny_titan. MiniHelper.getTinyTitan uses this core to fetch the
    * user's passive.
    */
   public static final RegistryObject<AbilityCore<TinyTitanAbility>> INSTANCE = AwakenRegistry.registerAbility(
         "tiny_titan", "Tiny Titan", (abilityId, name) -> {
            Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", abilityId, new Pair[]{
                  ImmutablePair.of("While in the mini form the user hits way harder against anything bigger than them",
                        null)});
            // This builder passes AbilityType.PASSIVE explicitly. The +50 stat is a literal
            // matching DAMAGE_MULTIPLIER of 1.5 (1.5 − 1 = 0.5, which is 50%), so the two must be
            // changed together.
            return new AbilityCore.Builder<>(abilityId, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, TinyTitanAbility::new)
                  .addDescriptionLine(desc)
                  .addAdvancedDescriptionLine(
                        AbilityDescriptionLine.NEW_LINE,
                        (player, instance) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_DAMAGE_VS_BIGGER, 50, 50).withSign("+").withBuff(true).build().getStatDescription())
                  .setUnlockCheck(MiniHelper::canUnlock)
                  .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/mini/tiny_titan.png"))
                  .build("awakenawakennomi");
         });

   /**
    * Only forwards the core; no components, events or fields are added here.
    */
   public TinyTitanAbility(AbilityCore<TinyTitanAbility> core) {
      super(core);
   }
}
