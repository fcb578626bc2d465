/*
 * Hooks each newly spawned NegativeHollowProjectile that was not reloaded from disk. If its owner
 * exists and HoroHelper reports an active shroud at that moment, the handler adds an entity-hit
 * callback. The shroud is checked only once, at spawn, so later changes to the shroud do not
 * remove a callback that is already attached. When the hollow hits any living entity other than
 * its owner, the callback applies a negative for BASE_NEGATIVE_TICKS through HoroHelper.
 */
package com.garrezo.awakenawakennomi.events.abilities.horo;

import com.garrezo.awakenawakennomi.abilities.horohoronomi.HoroHelper;
import com.garrezo.awakenawakennomi.util.ProjectileHits;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.entities.projectiles.abilities.horo.NegativeHollowProjectile;

/**
 * Lingering Negativity: a Negative Hollow spawned while its owner has an
 * active shroud applies a negative to any living entity it hits, other than
 * the owner.
 */
@Mod.EventBusSubscriber(modid = "awakenawakennomi")
public class LingeringNegativityHandler {
    /**
     * The duration passed to HoroHelper.applyNegative for each hit.
     */
    private static final int BASE_NEGATIVE_TICKS = 40;

    private LingeringNegativityHandler() {
    }

    @SubscribeEvent
    public static void onHollowJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_() || event.loadedFromDisk()) {
            return;
        }

        if (!(event.getEntity() instanceof NegativeHollowProjectile hollow)) {
            return;
        }

        // With no owner there is nobody to check for a shroud and nobody to exclude from hits.
        LivingEntity owner = hollow.getOwner();
        if (owner == null) {
            return;
        }

        if (HoroHelper.getActiveShroud(owner) == null) {
            return;
        }

        // The callback runs for each entity hit that ProjectileHits.entity passes on. Hits on
        // non-living entities do nothing.
        hollow.addEntityHitEvent(50, ProjectileHits.entity(hit -> {
            Entity entity = hit.m_82443_();
            if (entity instanceof LivingEntity target && target != owner) {
                HoroHelper.applyNegative(owner, target, BASE_NEGATIVE_TICKS);
            }
        }));
    }
}
