package com.garrezo.awakenawakennomi.abilities.yamiyaminomi;

import java.awt.Color;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import xyz.pixelatedw.mineminenomi.abilities.yami.AbsorbedBlocksAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.init.ModFruits;
import xyz.pixelatedw.mineminenomi.init.ModNetwork;
import xyz.pixelatedw.mineminenomi.packets.server.ability.SUpdateAbilityNBTPacket;

/**
 * Shared constants and checks for the Yami Yami no Mi (Darkness) abilities.
 */
public class YamiHelper {
    /**
     * Static-only holder; it is never instantiated.
     */
    private YamiHelper() {
    }

    /** Translucent near-black zone colour with a faint violet tint. */
    public static final Color ZONE_COLOR = new Color(0x18, 0x10, 0x22, 110);

    /** Matches abilities in the devil fruit category. */
    public static final Predicate<IAbility> DEVIL_FRUIT_ABILITIES = abl ->
            abl.getCore().getCategory() == AbilityCategory.DEVIL_FRUITS;

    /** Lower absorbed-blocks threshold. */
    public static final int STOCK_LOW = 6000;

    /** Absorbed-blocks count at which the hoard counts as full. */
    public static final int STOCK_HIGH = 22000;

    /** True once the user has awakened their fruit and has the Yami Yami no Mi or Yami power. */
    public static boolean canUnlock(LivingEntity user) {
        // An entity without the devil fruit capability can never unlock.
        return DevilFruitCapability.get(user).map(props ->
                props.hasAwakenedFruit() && (props.hasDevilFruit(ModFruits.YAMI_YAMI_NO_MI) || props.hasYamiPower())).orElse(false);
    }

    /**
     * The live absorbed-blocks count.
     * Returns 0 when the entity is null, has no ability data or doesn't hold the absorbed-blocks passive.
     */
    public static int getAbsorbedStock(LivingEntity entity) {
        // This is a read-only query; it never changes the hoard.
        if (entity == null) return 0;
        IAbilityData props = AbilityCapability.get(entity).orElse(null);
        if (props == null) return 0;
        AbsorbedBlocksAbility absorbed = props.getPassiveAbility(AbsorbedBlocksAbility.INSTANCE.get());
        return absorbed == null ? 0 : absorbed.getAbsorbedBlocks().size();
    }

    /**
     * Consume the entire hoard — clear the absorbed-blocks list and, for players, sync it to the
     * client. Returns how many blocks were spent.
     */
    public static int consumeStock(LivingEntity entity) {
        // Unlike getAbsorbedStock, there is no null check on entity here, so callers must pass a
        // non-null entity.
        IAbilityData props = AbilityCapability.get(entity).orElse(null);
        if (props == null) return 0;
        AbsorbedBlocksAbility absorbed = props.getPassiveAbility(AbsorbedBlocksAbility.INSTANCE.get());
        if (absorbed == null) return 0;
        int spent = absorbed.getAbsorbedBlocks().size();
        // An already empty hoard returns 0 without clearing the list or sending a packet.
        if (spent <= 0) return 0;
        absorbed.getAbsorbedBlocks().clear();
        // Only players get the sync packet, so the client sees the emptied hoard. Other entities
        // are just cleared server-side.
        if (entity instanceof Player player)
            ModNetwork.sendTo(new SUpdateAbilityNBTPacket(entity, absorbed), player);
        return spent;
    }
}
