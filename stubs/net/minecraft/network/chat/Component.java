// Stand-in for Minecraft 1.20.1's Component: only what awakenawakennomi calls, under SRG names.
package net.minecraft.network.chat;

/** Chat text: literal or translatable contents, a style and appended siblings. */
public interface Component {
    /** Plain text of this component and its siblings (translatable parts show their key, then their args). */
    String getString();

    /** plainCopy(): same contents, no style, no siblings. */
    MutableComponent m_6881_();

    /** literal(text) */
    static MutableComponent m_237113_(String text) { return MutableComponent.literal(text); }

    /** translatable(key) */
    static MutableComponent m_237115_(String key) { return MutableComponent.translatable(key, new Object[0]); }

    /** translatable(key, args...) */
    static MutableComponent m_237110_(String key, Object... args) { return MutableComponent.translatable(key, args); }

    /** empty() */
    static MutableComponent m_237119_() { return MutableComponent.literal(""); }
}
