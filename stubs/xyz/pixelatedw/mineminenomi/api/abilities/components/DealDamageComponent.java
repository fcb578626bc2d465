// Stand-in for Mine Mine no Mi's DealDamageComponent: hurts targets with a damage source marked as coming from the ability.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.damagesources.IDamageSourceHandler;

public class DealDamageComponent extends AbilityComponent<IAbility> {
    private float lastDamage;

    public DealDamageComponent(IAbility ability) {
        super(ability);
    }

    /** A damage source caused by user, tagged with this ability's core (element, haki nature, source types). */
    public DamageSource getDamageSource(LivingEntity user) {
        return IDamageSourceHandler.abilitySource(user, user, this.getAbility().getCore());
    }

    public boolean hurtTarget(LivingEntity user, LivingEntity target, float damage) {
        return this.hurtTarget(user, target, damage, this.getDamageSource(user));
    }

    public boolean hurtTarget(LivingEntity user, LivingEntity target, float damage, @Nullable DamageSource source) {
        if (source == null)
            source = this.getDamageSource(user);
        IDamageSourceHandler handler = IDamageSourceHandler.getHandler(source);
        if (!handler.hasAbility(this.getAbility().getCore()))
            handler.setAbility(this.getAbility().getCore());
        if (handler.getDamageValues().isEmpty())
            handler.addAbilityDamage(damage, this.getAbility().getCore());
        this.lastDamage = damage;
        return target.m_6469_(source, damage);
    }

    public static AbilityDescriptionLine.IDescriptionLine getTooltip(float damage) {
        return (e, a) -> Component.m_237113_("Damage: " + fmt(damage));
    }

    public static AbilityDescriptionLine.IDescriptionLine getTooltip(float min, float max) {
        return (e, a) -> Component.m_237113_("Damage: " + fmt(min) + " - " + fmt(max));
    }

    static String fmt(float v) {
        return v == Math.floor(v) ? String.valueOf((int) v) : String.format("%.1f", v);
    }
}
