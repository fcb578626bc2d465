// Stand-in for Mine Mine no Mi's SoulboundItemHelper: the owner a soulbound item (e.g. a straw doll) is bound to.
package xyz.pixelatedw.mineminenomi.api.helpers;

import java.util.UUID;

import javax.annotation.Nullable;

import org.apache.commons.lang3.tuple.Pair;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class SoulboundItemHelper {
    public static final String OWNER_TAG = "soulboundOwner";

    /** (owner id, owner entity if loaded) read from the stack's tag, or null when unbound. */
    @Nullable
    public static Pair<UUID, LivingEntity> getOwner(Level level, ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null || !tag.m_128403_(OWNER_TAG))
            return null;
        UUID id = tag.m_128342_(OWNER_TAG);
        LivingEntity owner = null;
        if (level instanceof ServerLevel sl) {
            Entity e = sl.m_8791_(id);
            if (e instanceof LivingEntity l)
                owner = l;
        }
        return Pair.of(id, owner);
    }
}
