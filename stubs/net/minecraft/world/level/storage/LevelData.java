// Stand-in for Minecraft 1.20.1's LevelData: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.level.storage;

public interface LevelData {
    /** getGameTime() */
    long m_6793_();

    /** getDayTime() */
    long m_6792_();

    /** isRaining() */
    boolean m_6533_();

    /** isThundering() */
    boolean m_6534_();

    /** setRaining(boolean) */
    void m_5565_(boolean raining);
}
