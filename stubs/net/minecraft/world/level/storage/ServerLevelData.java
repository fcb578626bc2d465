// Stand-in for Minecraft 1.20.1's ServerLevelData: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.level.storage;

public interface ServerLevelData extends LevelData {
    /** getRainTime() */
    int m_6531_();

    /** getClearWeatherTime() */
    int m_6537_();

    /** getThunderTime() */
    int m_6558_();

    /** setRainTime(int) */
    void m_6399_(int ticks);

    /** setClearWeatherTime(int) */
    void m_6393_(int ticks);

    /** setThunderTime(int) */
    void m_6398_(int ticks);

    /** setThundering(boolean) */
    void m_5557_(boolean thundering);

    /** setGameTime(long) */
    void m_6253_(long time);

    /** setDayTime(long) */
    void m_6247_(long time);
}
