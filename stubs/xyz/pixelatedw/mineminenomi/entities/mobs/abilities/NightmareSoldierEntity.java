// Stand-in for Mine Mine no Mi's NightmareSoldierEntity (Kage Kage no Mi's Nightmare Soldier: a shadow-powered minion of its owner).
package xyz.pixelatedw.mineminenomi.entities.mobs.abilities;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import xyz.pixelatedw.mineminenomi.entities.mobs.OPEntity;
import xyz.pixelatedw.mineminenomi.init.ModEntities;

public class NightmareSoldierEntity extends OPEntity {
    @Nullable
    private UUID ownerId;
    @Nullable
    private LivingEntity owner;

    public NightmareSoldierEntity(EntityType<? extends NightmareSoldierEntity> type, Level level) {
        super(type, level);
    }

    public NightmareSoldierEntity(Level level, LivingEntity owner) {
        this(ModEntities.NIGHTMARE_SOLDIER.get(), level);
        this.setOwner(owner);
    }

    public void setOwner(@Nullable LivingEntity owner) {
        this.owner = owner;
        this.ownerId = owner == null ? null : owner.m_20148_();
    }

    @Nullable
    public LivingEntity getOwner() {
        if (this.owner == null && this.ownerId != null && this.m_9236_() != null) {
            Entity e = this.m_9236_().m_46003_(this.ownerId);
            if (e instanceof LivingEntity living)
                this.owner = living;
        }
        return this.owner;
    }

    @Override
    public boolean m_7307_(Entity target) {
        LivingEntity owner = this.getOwner();
        return target == owner || (owner != null && owner.m_7307_(target)) || super.m_7307_(target);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (this.ownerId != null)
            tag.m_128362_("Owner", this.ownerId);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128403_("Owner"))
            this.ownerId = tag.m_128342_("Owner");
    }
}
