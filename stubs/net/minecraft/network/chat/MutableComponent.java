// Stand-in for Minecraft 1.20.1's MutableComponent: only what awakenawakennomi calls, under SRG names.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    @Nullable private final String literal;      // literal text, or null when translatable
    @Nullable private final String key;          // translation key
    private final Object[] args;
    private Style style = Style.f_131099_;
    private final List<Component> siblings = new ArrayList<>();

    private MutableComponent(@Nullable String literal, @Nullable String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    static MutableComponent literal(String text) { return new MutableComponent(Objects.requireNonNull(text), null, new Object[0]); }

    static MutableComponent translatable(String key, Object[] args) { return new MutableComponent(null, Objects.requireNonNull(key), args); }

    /** withStyle(format) */
    public MutableComponent m_130940_(ChatFormatting format) {
        // The style becomes only this format; Minecraft merges the format into the current style,
        // so adding bold there keeps the colour.
        this.style = this.style.m_131140_(format);
        return this;
    }

    /** setStyle(style) */
    public MutableComponent m_6270_(Style style) {
        this.style = style;
        return this;
    }

    /** append(component) */
    public MutableComponent m_7220_(Component sibling) {
        this.siblings.add(sibling);
        return this;
    }

    /** append(text) */
    public MutableComponent m_130946_(String text) { return m_7220_(literal(text)); }

    public MutableComponent m_6881_() { return new MutableComponent(literal, key, args); }

    private String contentsString() {
        if (literal != null) return literal;
        if (args.length == 0) return key;
        // Arguments are appended as key[a, b] here; Minecraft only puts arguments where the
        // translation has placeholders.
        StringBuilder sb = new StringBuilder(key).append('[');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) sb.append(", ");
            sb.append(args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]));
        }
        return sb.append(']').toString();
    }

    @Override public String getString() {
        StringBuilder sb = new StringBuilder(contentsString());
        for (Component s : siblings) sb.append(s.getString());
        return sb.toString();
    }

    @Override public boolean equals(Object o) {
        return this == o || (o instanceof MutableComponent m && Objects.equals(literal, m.literal) && Objects.equals(key, m.key)
                && Arrays.equals(args, m.args) && style.equals(m.style) && siblings.equals(m.siblings));
    }
    @Override public int hashCode() { return Objects.hash(literal, key, Arrays.hashCode(args), style, siblings); }
    /**
     * Gives the plain text, unlike Minecraft, which prints the component's structure.
     */
    @Override public String toString() { return getString(); }
}
