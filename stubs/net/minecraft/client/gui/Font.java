// Stand-in for Minecraft 1.20.1's Font: text metrics (no glyphs here: every character is 6 px wide, lines 9 px high);
// drawInBatch records the text instead of drawing it.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import org.joml.Matrix4f;

public class Font {
    private final List<String> drawn = new ArrayList<>();

    /** width(String) */
    public int m_92895_(String text) {
        // Formatting codes such as "§c" count as characters here, while Minecraft's width skips
        // them.
        return text == null ? 0 : text.codePointCount(0, text.length()) * 6;
    }

    /** width(FormattedText) */
    public int m_92852_(Component text) {
        return text == null ? 0 : m_92895_(text.getString());
    }

    /** drawInBatch(text, x, y, color, shadow, matrix, buffer, displayMode, backgroundColor, light): the x after the text */
    public int m_272077_(Component text, float x, float y, int color, boolean dropShadow, Matrix4f matrix,
            MultiBufferSource buffer, DisplayMode displayMode, int backgroundColor, int packedLight) {
        drawn.add(text.getString());
        return (int) x + m_92852_(text) + (dropShadow ? 1 : 0);
    }

    public static enum DisplayMode {
        NORMAL, SEE_THROUGH, POLYGON_OFFSET;
    }
}
