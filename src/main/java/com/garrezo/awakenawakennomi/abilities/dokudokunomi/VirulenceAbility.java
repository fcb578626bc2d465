/*
 * A passive that makes its holder findable as the source of poison on enemies nearby. Every 20
 * ticks on the server, the passive tick adds the holder to the weakly held Virulence set in
 * DokuAwakenHelper. DokuAwakenHelper.findVirulentSource scans that set when a poison effect has no
 * living source, and it checks isVirulent, which looks this passive up through the ability
 * capability and asks canUse. The holder is thus found only while it is in the set and the passive
 * is usable.
 */
package com.garrezo.awakenawakennomi.abilities.dokudokunomi;

import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Awakening of Doku Doku no Mi — Virulence. A passive that registers its holder with
 * ``DokuAwakenHelper`` so it can be found as the source of poison on nearby enemies.
 */
public class VirulenceAbility extends PassiveAbility {

    /** Poison damage per second shown for the max poison level. */
    private static final float MAX_POISON_DPS = 20.0f;

    /**
     * The max level is shown as MAX_POISON_AMPLIFIER + 1, which is 4 + 1 = 5, because the effect
     * amplifier counts from zero. The damage line shows MAX_POISON_DPS as set here, not as worked
     * out from the poison effect.
     */
    public static final RegistryObject<AbilityCore<VirulenceAbility>> INSTANCE = AwakenRegistry.registerAbility(
            "virulence", "Virulence",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, VirulenceAbility::new)
                    .setUnlockCheck(DokuAwakenHelper::canUnlock)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                            Pair.of("Every new dose of poison on an enemy that is already poisoned raises the poison by one level.", null),
                            Pair.of("It can go up to the max poison level.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            (e, a) -> new AbilityStat.Builder(
                                    AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_MAX_POISON_LEVEL, DokuAwakenHelper.MAX_POISON_AMPLIFIER + 1).build().getStatDescription(0),
                            (e, a) -> new AbilityStat.Builder( 
                                    AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_POISON_DAMAGE_AT_MAX, MAX_POISON_DPS).build().getStatDescription(0))
                    .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/doku/virulence.png"))
                    .build("awakenawakennomi"));

    public VirulenceAbility(AbilityCore<VirulenceAbility> core) {
        super(core);
        // onPassiveTick runs on every passive tick, and the check inside it limits the real work.
        this.addDuringPassiveEvent(this::onPassiveTick);
    }

    private void onPassiveTick(LivingEntity entity) {
        // A client call or a tick that is not a multiple of 20 returns early. Adding again is
        // harmless because VIRULENT is a set. After DokuAwakenHelper.clear() or the removal of a
        // holder found removed, the holder is back in the set within 20 ticks while the passive
        // keeps running.
        if (entity.m_9236_().m_5776_() || entity.f_19797_ % 20 != 0)
            return;
        // Register the holder once a second on the server.
        DokuAwakenHelper.markVirulent(entity);
    }

}
