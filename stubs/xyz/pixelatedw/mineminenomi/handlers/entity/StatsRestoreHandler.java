// Stand-in for Mine Mine no Mi's StatsRestoreHandler: copies an entity's MMnM data (fruit, awakening, abilities, stats) to a new body.
package xyz.pixelatedw.mineminenomi.handlers.entity;

import net.minecraft.world.entity.player.Player;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;
import xyz.pixelatedw.mineminenomi.data.entity.stats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.stats.IEntityStats;

public class StatsRestoreHandler {
    /** Copies everything from the original body to the new one (used on respawn / Yomi revival). */
    public static void restoreFullData(Player original, Player player) {
        IDevilFruit oldFruit = DevilFruitCapability.get(original).orElse(null);
        IDevilFruit newFruit = DevilFruitCapability.get(player).orElse(null);
        if (oldFruit != null && newFruit != null) {
            newFruit.setDevilFruit(oldFruit.getDevilFruitItem());
            newFruit.setAwakenedFruit(oldFruit.hasAwakenedFruit());
            newFruit.setYomiPower(oldFruit.hasYomiPower());
            newFruit.setYamiPower(oldFruit.hasYamiPower());
            for (MorphInfo morph : oldFruit.getMorphs())
                if (!newFruit.hasMorph(morph))
                    newFruit.addMorph(morph);
        }

        IAbilityData oldAbilities = AbilityCapability.get(original).orElse(null);
        IAbilityData newAbilities = AbilityCapability.get(player).orElse(null);
        if (oldAbilities != null && newAbilities != null) {
            for (AbilityCore<?> core : oldAbilities.getUnlockedAbilities())
                if (!newAbilities.hasUnlockedAbility(core))
                    newAbilities.addUnlockedAbility(core);
            oldAbilities.getEquippedAbilities().forEach(a -> equip(newAbilities, a.getCore()));
            oldAbilities.getPassiveAbilities().forEach(a -> equip(newAbilities, a.getCore()));
        }

        IEntityStats oldStats = EntityStatsCapability.get(original).orElse(null);
        IEntityStats newStats = EntityStatsCapability.get(player).orElse(null);
        if (oldStats != null && newStats != null) {
            newStats.setDoriki(oldStats.getDoriki());
            newStats.setShadow(oldStats.hasShadow());
            newStats.setHeart(oldStats.hasHeart());
            newStats.setStrawDoll(oldStats.hasStrawDoll());
            newStats.setFaction(oldStats.getFaction().orElse(null));
        }
    }

    private static void equip(IAbilityData data, AbilityCore<?> core) {
        if (data.getEquippedAbility(core) == null && data.getPassiveAbility(core) == null)
            data.equipAbility(core);
    }
}
