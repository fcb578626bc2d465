// Stand-in for Minecraft 1.20.1's EntityHitResult: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.phys;

import net.minecraft.world.entity.Entity;

public class EntityHitResult extends HitResult {
    private final Entity entity;

    /** A hit at the entity's position. */
    public EntityHitResult(Entity entity) {
        this(entity, entity.m_20182_());
    }

    public EntityHitResult(Entity entity, Vec3 location) {
        super(location);
        this.entity = entity;
    }

    /** getEntity() */
    public Entity m_82443_() { return entity; }

    @Override public Type m_6662_() { return Type.ENTITY; }

    @Override public String toString() { return "EntityHitResult[" + entity + " at " + f_82445_ + "]"; }
}
