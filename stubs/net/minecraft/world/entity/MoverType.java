// Stand-in for Minecraft 1.20.1's MoverType: the kind of move passed to Entity.move (m_6478_).
package net.minecraft.world.entity;

public enum MoverType {
    SELF, PLAYER, PISTON, SHULKER_BOX, SHULKER;
}
