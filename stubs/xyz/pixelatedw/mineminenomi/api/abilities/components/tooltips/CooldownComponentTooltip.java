// Stand-in for Mine Mine no Mi's CooldownComponentTooltip: builds a cooldown line into an ability tooltip.
package xyz.pixelatedw.mineminenomi.api.abilities.components.tooltips;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;

public class CooldownComponentTooltip {
    private float cooldown;

    public CooldownComponentTooltip cooldown(float ticks) {
        this.cooldown = ticks;
        return this;
    }

    /** Lets the builder fill the values, then adds the line to the tooltip. */
    public static void generate(AbilityTooltip tooltip, Consumer<CooldownComponentTooltip> builder) {
        CooldownComponentTooltip t = new CooldownComponentTooltip();
        builder.accept(t);
        tooltip.add(Component.m_237113_("Cooldown: " + (t.cooldown / 20f) + "s"));
    }
}
