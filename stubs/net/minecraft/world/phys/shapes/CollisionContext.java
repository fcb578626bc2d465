// Stand-in for Minecraft 1.20.1's CollisionContext: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

/** Who is asking for a block's shape. */
public interface CollisionContext {
    /** empty(): no entity. */
    static CollisionContext m_82749_() { return EntityCollisionContext.f_82868_; }

    /** of(entity) */
    static CollisionContext m_82750_(Entity entity) { return new EntityCollisionContext(entity); }
}
