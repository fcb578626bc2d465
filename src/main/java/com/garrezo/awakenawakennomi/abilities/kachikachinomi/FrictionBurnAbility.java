/*
 * Registers a passive ability whose class body holds only its two constants and a constructor that
 * passes the core to PassiveAbility. The registration gives it a description, an advanced stat
 * line for the friction cap, an icon and the shared Kachi unlock check.
 * KachiHelper.getFrictionBurn finds the passive instance on an entity through its ability data.
 */
package com.garrezo.awakenawakennomi.abilities.kachikachinomi;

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

public class FrictionBurnAbility extends PassiveAbility {
   public static final int AMPLIFIER_CAP = 5;

   public static final RegistryObject<AbilityCore<FrictionBurnAbility>> INSTANCE = AwakenRegistry.registerAbility("friction_burn", "Friction Burn", (id, name) -> {
      Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id, new Pair[]{ImmutablePair.of("Every punch from the user rubs friction heat into the target, even outside the aura", null)});
      // The cap stat is built with 4 as both its lower and upper bound, a fixed value that does
      // not read AMPLIFIER_CAP. The unlock check is the same KachiHelper.canUnlock used by the
      // aura and Scalding Steam.
      return new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, FrictionBurnAbility::new).addDescriptionLine(desc).addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[]{AbilityDescriptionLine.NEW_LINE, (e, a) -> (new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_FRICTION_CAP, 4, 4)).build().getStatDescription()}).setUnlockCheck(KachiHelper::canUnlock).setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/kachi/friction_burn.png")).build("awakenawakennomi");
   });

   public FrictionBurnAbility(AbilityCore<FrictionBurnAbility> core) {
      super(core);
   }
}
