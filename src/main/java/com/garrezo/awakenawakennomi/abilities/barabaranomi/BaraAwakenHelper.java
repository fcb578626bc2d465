package com.garrezo.awakenawakennomi.abilities.barabaranomi;

import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import java.awt.Color;

import javax.annotation.Nullable;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;

import xyz.pixelatedw.mineminenomi.api.damagesources.IDamageSourceHandler;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

/**
 * Shared pieces of the Bara Bara no Mi awakening: the unlock check, the colour of the
 * dismember effects, and the checks Severed Grip runs on a blow.
 */
public class BaraAwakenHelper
{
    // Buggy's red
    public static final Color COLOR = new Color(178, 34, 52, 75);

    public static boolean canUnlock(LivingEntity user)
    {
        return AwakenAbilityHelper.canUnlockAwakening(user, ModFruits.BARA_BARA_NO_MI);
    }

    /** The user's passive Severed Grip instance, or null if it has none. */
    @Nullable
    public static SeveredGripAbility getSeveredGrip(LivingEntity entity)
    {
        IAbilityData props = AbilityCapability.get(entity).orElse(null);
        if (props == null)
            return null;
        return props.getPassiveAbility(SeveredGripAbility.INSTANCE.get());
    }

    /**
     * A blade blow: the attacker hits with their own hand (not a projectile), and the hit is
     * a slash or is dealt with a sword or an axe in the main hand.
     */
    public static boolean isBladeBlow(DamageSource source, LivingEntity attacker)
    {
        if (source.m_7640_() != attacker)
            return false;
        if (IDamageSourceHandler.getHandler(source).hasType(SourceType.SLASH))
            return true;
        Item held = attacker.m_21205_().m_41720_();
        return held instanceof SwordItem || held instanceof AxeItem;
    }

    /** Bara Bara users split apart instead of being cut: blades can't hurt them. */
    public static boolean isSlashImmune(LivingEntity entity)
    {
        return DevilFruitCapability.hasDevilFruit(entity, ModFruits.BARA_BARA_NO_MI);
    }
}
