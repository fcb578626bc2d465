// Stand-in for Minecraft 1.20.1's EntityCollisionContext: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.phys.shapes;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;

public class EntityCollisionContext implements CollisionContext {
    /** EMPTY */
    protected static final CollisionContext f_82868_ = new EntityCollisionContext(null);

    /**
     * Only the entity is kept, unlike Minecraft's, which also keeps descent and held-item state.
     */
    @Nullable private final Entity entity;

    public EntityCollisionContext(@Nullable Entity entity) {
        this.entity = entity;
    }

    /** getEntity(): may be null. */
    @Nullable public Entity m_193113_() { return entity; }
}
