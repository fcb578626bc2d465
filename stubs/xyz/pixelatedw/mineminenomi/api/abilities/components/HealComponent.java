// Stand-in for Mine Mine no Mi's HealComponent: heals a target on behalf of the ability.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class HealComponent extends AbilityComponent<IAbility> {

    public HealComponent(IAbility ability) {
        super(ability);
    }

    /** Heals target by amount (through LivingEntity.heal, so LivingHealEvent runs). */
    public void healTarget(LivingEntity user, LivingEntity target, float amount) {
        if (target == null || !target.m_6084_() || amount <= 0)
            return;
        target.m_5634_(amount);
    }

    public static AbilityDescriptionLine.IDescriptionLine getTooltip(float amount) {
        return (e, a) -> Component.m_237113_("Heal: " + DealDamageComponent.fmt(amount));
    }
}
