/*
 * Crafts an item when the use event fires, either at once or after a charge. onUseEvent ignores
 * uses during a charge. It then checks the subclass's isCraftable and sends message to a player
 * when that fails. If chargeable, consumption and crafting wait for the charge end event;
 * otherwise they happen straight away. In both paths craftItem and the cooldown run only when
 * consummeMaterials returns true.
 */
package com.garrezo.awakenawakennomi.api.abilities;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;

/**
 * Ability that crafts an item from materials.
 */
public abstract class CraftingAbility extends Ability {
    /**
     * Set to 5 by the constructor and passed to startCooldown after each successful craft.
     */
    protected float cooldown;

    protected MutableComponent message;

    protected ChargeComponent chargeComponent = new ChargeComponent(this)
            .addStartEvent(this::startChargeEvent)
            .addTickEvent(this::tickChargeEvent)
            .addEndEvent(this::stopChargeEvent);
    protected boolean chargeable = false;
    /**
     * Used only when chargeable is true, as the duration passed to startCharging.
     */
    protected float chargeTime = 40;

    protected CraftingAbility(AbilityCore<? extends Ability> core) {
        super(core);
        this.addComponents(new AbilityComponent[]{this.chargeComponent});
        this.cooldown = 5;
        this.message = Component.m_237115_("awakenawakennomi.ability.missing_message");

        this.addUseEvent(this::onUseEvent);
    }

    protected void onUseEvent(LivingEntity entity, IAbility ability) {
        // A second use during the charge is ignored, so charging is not restarted and nothing is
        // consumed early.
        if (this.chargeComponent.isCharging())
            return;

        if (this.checkCraftable(entity)) {
            if (this.chargeable)
                this.chargeComponent.startCharging(entity, this.chargeTime);
            else if (this.consummeMaterials(entity)) {
                this.craftItem(entity);
                this.cooldownComponent.startCooldown(entity, this.cooldown);
            }
        }
    }

    protected void startChargeEvent(LivingEntity entity, IAbility ability) {
    }

    protected void tickChargeEvent(LivingEntity entity, IAbility ability) {
    }

    /**
     * Materials are checked when the charge starts but consumed only here, so if consummeMaterials
     * now returns false nothing is crafted and no cooldown starts.
     */
    protected void stopChargeEvent(LivingEntity entity, IAbility ability) {
        if (this.consummeMaterials(entity)) {
            this.craftItem(entity);
            this.cooldownComponent.startCooldown(entity, this.cooldown);
        }
    }

    /**
     * Consummes the crafting material.
     *
     * @return if the consummation was successful.
     */
    protected abstract boolean consummeMaterials(LivingEntity entity);

    /**
     * Crafts the item.
     */
    protected abstract void craftItem(LivingEntity entity);

    private boolean checkCraftable(LivingEntity user) {
        if (user == null)
            return false;

        if (this.isCraftable(user))
            return true;

        // The message goes only to players and only when f_46443_ is false; other entities fail
        // silently.
        if (!user.m_9236_().f_46443_ && user instanceof Player player) {
            player.m_213846_(this.message);
        }

        return false;
    }

    /**
     * Returns true if the livingEntity has what it needs to craft the item.
     *
     * @return if the entity has the materials to craft the item.
     */
    protected abstract boolean isCraftable(LivingEntity entity);
}
