// Stand-in for Minecraft 1.20.1's OptionInstance: one named option value (get/set).
package net.minecraft.client;

public final class OptionInstance<T> {
    private final String caption;
    private T value;

    public OptionInstance(String caption, T initialValue) {
        this.caption = caption;
        this.value = initialValue;
    }

    /** get() */
    public T m_231551_() {
        return value;
    }

    @Override
    public String toString() {
        return caption + "=" + value;
    }
}
