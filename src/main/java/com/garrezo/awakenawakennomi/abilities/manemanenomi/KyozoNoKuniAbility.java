/*
 * Disguises living things inside the zone as long as they stay in it. On entry, each entity other
 * than the owner gets the owner's id stored under a persistent-data key, and the players tracking
 * it are sent a packet to disguise it. On leaving, the key is removed and a packet undoing the
 * disguise is sent. The key is the state shared by the entry and exit paths, so each transition
 * sends one packet. Unlocking needs an awakened fruit that is Mane Mane no Mi, and the builder's
 * unlock check and the awakening interface both use that same test.
 */
package com.garrezo.awakenawakennomi.abilities.manemanenomi;

import com.garrezo.awakenawakennomi.api.abilities.IAwakenable;
import com.garrezo.awakenawakennomi.api.abilities.ZoneAbility;
import com.garrezo.awakenawakennomi.network.DisguiseEntityPacket;
import com.garrezo.awakenawakennomi.network.ModNetwork;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.fml.network.PacketDistributor;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.init.ModAbilities;

public class KyozoNoKuniAbility extends ZoneAbility implements IAwakenable {

    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText(
            "awakenawakennomi",
            "kyozo_no_kuni",
            new Pair[]{ImmutablePair.of("Creates a smooth domain around the user. Creatures inside lose traction and " +
                    "slide uncontrollably, weakening their ability to fight effectively.", null)});

    // Persistent-data key marking an entity as disguised by this zone's owner
    private static final String NBT_KEY = "ManeManeDisguiseOwner";

    /**
     * The zone colour comes from the shared Mane constant, so it matches any other code that reads
     * it.
     */
    public KyozoNoKuniAbility(AbilityCore<KyozoNoKuniAbility> core) {
        super(core);
        this.zoneColor = ManeHelper.COLOR;
    }

    @Override
    protected void applyEffectToLivingEntityInZone(LivingEntity owner, LivingEntity target) {
        // Skipping the owner means the user is never marked or disguised by its own zone.
        if (target == owner) return;
        // Only an unmarked entity is processed, so further calls for an entity that is already
        // marked send nothing more.
        if (!target.getPersistentData().func_74764_b(NBT_KEY)) {
            target.getPersistentData().func_186854_a(NBT_KEY, owner.func_110124_au());
            // Packets go out only from the server world, so a client-side call changes the
            // persistent data but sends nothing.
            if (owner.field_70170_p instanceof ServerWorld && !owner.field_70170_p.field_72995_K) {
                DisguiseEntityPacket p = new DisguiseEntityPacket(target.func_145782_y(), owner.func_110124_au(), true);
                // Goes to every player tracking the target, plus the target itself when it is a
                // player.
                ModNetwork.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> target), p);
            }
        }
    }
    @Override
    protected void onEntityLeavesZone(LivingEntity owner, LivingEntity target) {
        // Entities that were never marked, such as the owner, leave without any packet.
        if (target.getPersistentData().func_74764_b(NBT_KEY)) {
            target.getPersistentData().func_82580_o(NBT_KEY);
            if (owner.field_70170_p instanceof ServerWorld && !owner.field_70170_p.field_72995_K) {
                DisguiseEntityPacket p = new DisguiseEntityPacket(target.func_145782_y(), owner.func_110124_au(), false);
                ModNetwork.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> target), p);
            }
        }
    }
    /**
     * Both conditions must hold, so an awakened but different fruit fails.
     */
    protected static boolean canUnlock(LivingEntity entity) {
        return DevilFruitCapability.get(entity).hasAwakenedFruit()
                && DevilFruitCapability.get(entity).hasDevilFruit(ModAbilities.MANE_MANE_NO_MI);
    }
    @Override
    public boolean AwakenUnlock(LivingEntity entity) { return canUnlock(entity); }
    /**
     * The tooltip values 2400 and 60 to 240 only feed the description text.
     */
    public static final AbilityCore<KyozoNoKuniAbility> INSTANCE = new AbilityCore.Builder<>("Kyozo No Kuni",
            AbilityCategory.DEVIL_FRUITS,
            KyozoNoKuniAbility::new)
            .setUnlockCheck(KyozoNoKuniAbility::canUnlock)
            .addDescriptionLine(DESCRIPTION)
            .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/mane/kyozo_no_kuni.png"))
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(2400.0F), ChargeComponent.getTooltip(60.0F, 240.0F))
            .build();
}
