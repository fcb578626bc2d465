// Stand-in for Minecraft 1.20.1's PrimaryLevelData: the plain holder of a level's time and weather state.
package net.minecraft.world.level.storage;

/**
 * Every field starts at zero or false, and nothing here is saved to NBT, unlike the game's
 * PrimaryLevelData.
 */
public class PrimaryLevelData implements ServerLevelData {
    private long gameTime;
    private long dayTime;
    private boolean raining;
    private boolean thundering;
    private int rainTime;
    private int thunderTime;
    private int clearWeatherTime;

    public long m_6793_() { return gameTime; }
    public long m_6792_() { return dayTime; }
    public boolean m_6533_() { return raining; }
    public boolean m_6534_() { return thundering; }
    public void m_5565_(boolean raining) { this.raining = raining; }
    public int m_6531_() { return rainTime; }
    public int m_6537_() { return clearWeatherTime; }
    public int m_6558_() { return thunderTime; }
    public void m_6399_(int ticks) { this.rainTime = ticks; }
    public void m_6393_(int ticks) { this.clearWeatherTime = ticks; }
    public void m_6398_(int ticks) { this.thunderTime = ticks; }
    public void m_5557_(boolean thundering) { this.thundering = thundering; }
    public void m_6253_(long time) { this.gameTime = time; }
    public void m_6247_(long time) { this.dayTime = time; }
}
