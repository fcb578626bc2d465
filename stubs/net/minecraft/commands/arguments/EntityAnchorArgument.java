// Stand-in for Minecraft 1.20.1's EntityAnchorArgument: only what awakenawakennomi calls, under SRG names.
package net.minecraft.commands.arguments;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class EntityAnchorArgument {

    /** Which point of an entity a "look at" aims from: its feet or its eyes. */
    public static enum Anchor {
        FEET, EYES;

        /** apply(entity): the anchor point of the entity. */
        public Vec3 m_90377_(Entity entity) {
            return this == EYES ? entity.m_146892_() : entity.m_20182_();
        }
    }
}
