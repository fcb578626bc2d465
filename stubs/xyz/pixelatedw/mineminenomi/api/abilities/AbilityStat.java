// Stand-in for Mine Mine no Mi's AbilityStat: a named value (or min-max range) shown in an ability's description.
package xyz.pixelatedw.mineminenomi.api.abilities;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class AbilityStat {
    private final Component name;
    private final float min;
    private final float max;
    private final String sign;
    private final boolean buff;
    private final String unit;

    private AbilityStat(Builder b) {
        this.name = b.name;
        this.min = b.min;
        this.max = b.max;
        this.sign = b.sign;
        this.buff = b.buff;
        this.unit = b.unit;
    }

    public Component getStatDescription() {
        return this.getStatDescription(0);
    }

    /** "name: value" (or "min-max"); decimals = digits after the point. */
    public Component getStatDescription(int decimals) {
        String fmt = "%." + Math.max(0, decimals) + "f";
        String value = this.sign + String.format(fmt, this.min)
                + (this.max != this.min ? " - " + this.sign + String.format(fmt, this.max) : "") + this.unit;
        MutableComponent line = Component.m_237113_("").m_7220_(this.name).m_130946_(": ");
        return line.m_7220_(Component.m_237113_(value).m_130940_(this.buff ? ChatFormatting.GREEN : ChatFormatting.WHITE));
    }

    public static class Builder {
        private final Component name;
        private final float min;
        private final float max;
        private String sign = "";
        private boolean buff;
        private String unit = "";

        public Builder(Component name, float value) {
            this(name, value, value);
        }

        public Builder(Component name, float min, float max) {
            this.name = name;
            this.min = min;
            this.max = max;
        }

        public Builder withSign(String sign) {
            this.sign = sign;
            return this;
        }

        public Builder withBuff(boolean buff) {
            this.buff = buff;
            return this;
        }

        public AbilityStat build() {
            return new AbilityStat(this);
        }
    }
}
