/*
 * Implements a player-only strike through a straw doll held in the main hand. The use check and
 * onUse both require a doll in that hand. onUse then finds the doll's owner through WaraHelper,
 * takes the doll's stored health capped at 60 as the damage, and lets WaraHelper.strikeDollOwner
 * decide whether the strike lands. A landed strike plays bursts and sounds at both the user and
 * the owner, releases the doll to its owner and starts the 400-tick cooldown. A failed strike
 * keeps the doll and starts the 40-tick one.
 */
package com.garrezo.awakenawakennomi.abilities.warawaranomi;

import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.items.StrawDollItem;

/**
 * NAIL OF FATE — drives a nail into the straw doll held in the main hand and
 * strikes the doll's owner wherever they are. On a successful strike the doll
 * is released back to its owner.
 */
public class NailOfFateAbility extends Ability {
    private static final float COOLDOWN = 400;          // 20s after a successful strike
    private static final float FAILED_COOLDOWN = 40;    // 2s when the strike fails
    /**
     * The tooltip shows this cap after scaledDamage, not what a particular doll will deal.
     */
    private static final float MAX_DAMAGE = 60;         // damage cap

    /**
     * Registers "nail_of_fate" with WaraHelper.canUnlock as the unlock rule and an indirect source
     * type.
     */
    public static final RegistryObject<AbilityCore<NailOfFateAbility>> INSTANCE =
            AwakenRegistry.registerAbility("nail_of_fate", "Nail of Fate", (id, name) ->
                    new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, NailOfFateAbility::new)
                            .setUnlockCheck(WaraHelper::canUnlock)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                                    ImmutablePair.of("Drives a nail into the straw doll in the main hand, hitting its owner wherever they are.", null),
                                    ImmutablePair.of("The doll is used up and goes back to its owner", null)))
                            .setSourceHakiNature(SourceHakiNature.SPECIAL)
                            .setSourceType(SourceType.INDIRECT)
                            .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/wara/nail_of_fate.png"))
                            .addAdvancedDescriptionLine(
                                    AbilityDescriptionLine.NEW_LINE,
                                    CooldownComponent.getTooltip(COOLDOWN),
                                    DealDamageComponent.getTooltip(AwakenAbilityHelper.scaledDamage(MAX_DAMAGE)))
                            .build("awakenawakennomi"));

    /**
     * Handed to strikeDollOwner so the hit goes through this ability's damage component.
     */
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public NailOfFateAbility(AbilityCore<NailOfFateAbility> core) {
        super(core);
        this.addComponents(this.dealDamageComponent);
        // Use is refused unless a player holds a doll in the main hand.
        this.addCanUseCheck(NailOfFateAbility::holdsDoll);
        this.addUseEvent(this::onUse);
    }

    private static Result holdsDoll(LivingEntity entity, IAbility ability) {
        // A non-player gets the same no_effigy message as a player without a doll.
        if (!(entity instanceof Player player)) return Result.fail(Component.m_237115_("ability.awakenawakennomi.nail_of_fate.no_effigy"));
        var stack = player.m_21205_();
        if (!WaraHelper.isDoll(stack)) return Result.fail(Component.m_237115_("ability.awakenawakennomi.nail_of_fate.no_effigy"));
        return Result.success();
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        // The strike runs only on the server side of the level.
        if (entity.m_9236_().f_46443_) return;
        if (!(entity instanceof Player player)) return;
        var doll = player.m_21205_();
        // The hand is checked again here; without a doll onUse returns before any cooldown starts.
        if (!WaraHelper.isDoll(doll)) return;
        // The owner is looked up from the doll in the player's level and passed on as returned.
        LivingEntity owner = WaraHelper.getDollOwner(player.m_9236_(), doll);

        // Damage is the doll's stored health, capped. Example: a doll at 85 deals 60, and a doll
        // at 20 deals 20.
        float damage = Math.min(StrawDollItem.getStrawDollHealth(doll), MAX_DAMAGE);
        // On a failed strike the doll is kept and only a short cooldown starts.
        if (!WaraHelper.strikeDollOwner(this.dealDamageComponent, player, owner, damage)) {
            WaraHelper.playFailSnap(player);
            this.cooldownComponent.startCooldown(entity, FAILED_COOLDOWN);
            return;
        }

        // Bursts of 20 play at both ends of the strike.
        WaraHelper.spawnDollBurst(player, 20);
        WaraHelper.spawnDollBurst(owner, 20);
        player.m_9236_().m_5594_(null, player.m_20183_(), AwakenSounds.NAIL_OF_FATE_STRIKE.get(),
                SoundSource.PLAYERS, 2.0F, 1.0F);
        owner.m_9236_().m_5594_(null, owner.m_20183_(), AwakenSounds.NAIL_OF_FATE_STRIKE.get(),
                SoundSource.PLAYERS, 2.0F, 1.0F);

        // The doll is released after the effects that use the owner, and only after a landed
        // strike.
        WaraHelper.releaseDoll(player, doll, owner);
        // The full 400-tick cooldown starts only after a landed strike.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
