// Stand-in for Mine Mine no Mi's ProjectileComponentTooltip: builds projectile lines into an ability tooltip.
package xyz.pixelatedw.mineminenomi.api.abilities.components.tooltips;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;

public class ProjectileComponentTooltip {
    private float damage;
    private float speed;

    public ProjectileComponentTooltip damage(float damage) {
        this.damage = damage;
        return this;
    }

    public ProjectileComponentTooltip speed(float speed) {
        this.speed = speed;
        return this;
    }

    /** Lets the builder fill the values, then adds the lines to the tooltip. */
    public static void generate(AbilityTooltip tooltip, Consumer<ProjectileComponentTooltip> builder) {
        ProjectileComponentTooltip t = new ProjectileComponentTooltip();
        builder.accept(t);
        tooltip.add(Component.m_237113_("Projectile Damage: " + t.damage));
        if (t.speed > 0)
            tooltip.add(Component.m_237113_("Projectile Speed: " + t.speed));
    }
}
