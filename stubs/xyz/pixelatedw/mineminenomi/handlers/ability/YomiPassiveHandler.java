// Stand-in for Mine Mine no Mi's YomiPassiveHandler: the Yomi Yomi no Mi's per-tick passive and its first-death revival.
package xyz.pixelatedw.mineminenomi.handlers.ability;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import xyz.pixelatedw.mineminenomi.api.events.entity.YomiTriggerEvent;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;
import xyz.pixelatedw.mineminenomi.handlers.entity.StatsRestoreHandler;
import xyz.pixelatedw.mineminenomi.init.ModFruits;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

public class YomiPassiveHandler {
    /** Per tick: a revived Yomi user keeps its skeleton form. */
    public static void tick(LivingEntity entity) {
        IDevilFruit props = DevilFruitCapability.get(entity).orElse(null);
        if (props == null || !props.hasYomiPower())
            return;
        if (!props.hasMorph(ModMorphs.YOMI_SKELETON.get()))
            props.addMorph(ModMorphs.YOMI_SKELETON.get());
    }

    /**
     * The first death of a Yomi user who has not yet revived: its data moves to the new body, which comes back as a skeleton.
     * Returns whether the revival happened.
     */
    public static boolean triggerFirstDeath(Player original, Player player) {
        IDevilFruit oldProps = DevilFruitCapability.get(original).orElse(null);
        if (oldProps == null || !oldProps.hasDevilFruit(ModFruits.YOMI_YOMI_NO_MI) || oldProps.hasYomiPower())
            return false;

        MinecraftForge.EVENT_BUS.post(new YomiTriggerEvent(original, player));
        StatsRestoreHandler.restoreFullData(original, player);

        IDevilFruit newProps = DevilFruitCapability.get(player).orElse(null);
        if (newProps != null) {
            newProps.setYomiPower(true);
            newProps.setDevilFruit(ModFruits.YOMI_YOMI_NO_MI.get());
            newProps.addMorph(ModMorphs.YOMI_SKELETON.get());
        }
        return true;
    }
}
