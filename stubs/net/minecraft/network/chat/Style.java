// Stand-in for Minecraft 1.20.1's Style: only what awakenawakennomi calls, under SRG names.
package net.minecraft.network.chat;

import java.util.Objects;
import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;

/** Immutable text style; here only the colour. */
public class Style {
    /** EMPTY */
    public static final Style f_131099_ = new Style(null);

    @Nullable private final ChatFormatting color;

    private Style(@Nullable ChatFormatting color) {
        this.color = color;
    }

    /** applyFormat(format): a copy with that colour. */
    public Style m_131140_(ChatFormatting format) { return new Style(format); }

    @Override public boolean equals(Object o) { return o instanceof Style s && s.color == color; }
    @Override public int hashCode() { return Objects.hashCode(color); }
    @Override public String toString() { return "Style{color=" + (color == null ? "null" : color.name().toLowerCase()) + "}"; }
}
