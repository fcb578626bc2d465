// Stand-in for Mine Mine no Mi's CooldownComponent: counts a cooldown down one per tick; the ability can't be used meanwhile.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class CooldownComponent extends AbilityComponent<IAbility> {
    private final EventList<IAbilityEvent> startEvents = new EventList<>();
    private final EventList<IAbilityEvent> endEvents = new EventList<>();
    private float cooldown;
    private float startCooldown;

    public CooldownComponent(IAbility ability) {
        super(ability);
    }

    public void startCooldown(LivingEntity entity, float ticks) {
        this.cooldown = Math.max(0, ticks);
        this.startCooldown = this.cooldown;
        if (this.cooldown > 0)
            fire(this.startEvents, entity, this.getAbility());
    }

    @Override
    public void tick(LivingEntity entity) {
        if (this.cooldown > 0) {
            this.cooldown--;
            if (this.cooldown <= 0) {
                this.cooldown = 0;
                fire(this.endEvents, entity, this.getAbility());
            }
        }
    }

    public boolean isOnCooldown() {
        return this.cooldown > 0;
    }

    public float getCooldown() {
        return this.cooldown;
    }

    public void setCooldown(float cooldown) {
        this.cooldown = cooldown;
    }

    public static AbilityDescriptionLine.IDescriptionLine getTooltip(float ticks) {
        return (e, a) -> Component.m_237113_("Cooldown: " + seconds(ticks) + "s");
    }

    public static AbilityDescriptionLine.IDescriptionLine getTooltip(float min, float max) {
        return (e, a) -> Component.m_237113_("Cooldown: " + seconds(min) + "s - " + seconds(max) + "s");
    }

    static String seconds(float ticks) {
        float s = ticks / 20f;
        return s == Math.floor(s) ? String.valueOf((int) s) : String.format("%.1f", s);
    }
}
