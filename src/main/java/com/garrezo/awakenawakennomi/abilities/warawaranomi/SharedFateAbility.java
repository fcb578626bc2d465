package com.garrezo.awakenawakennomi.abilities.warawaranomi;

import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DamageTakenComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.IDamageSourceHandler;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Shared Fate - part of the damage the user takes is also dealt to the owner of every straw doll
 * the user carries. The user still takes their own damage normally.
 *
 * Reads the incoming hit from the user's DamageTakenComponent event and strikes each doll owner
 * through the user's own DealDamageComponent. Internal hits are ignored so it cannot loop.
 */
public class SharedFateAbility extends PassiveAbility {

    private static final Component[] DESCRIPTION = AbilityHelper.registerDescriptionText("awakenawakennomi", "shared_fate",
            ImmutablePair.<String, Object[]>of("Damage the user takes is also dealt to the owners of every straw doll they carry.", null),
            ImmutablePair.<String, Object[]>of("The user still takes their own damage normally", null));

    /** Fraction of the hit that echoes to each doll owner. */
    private static final float ECHO_RATIO = 0.35F;
    /**
     * Floor for the echo, so that small hits still reach doll owners.
     */
    private static final float MIN_ECHO = 1.0F;

    public static final RegistryObject<AbilityCore<SharedFateAbility>> INSTANCE = AwakenRegistry.registerAbility("shared_fate", "Shared Fate", (abilityId, name) ->
            new AbilityCore.Builder<SharedFateAbility>(abilityId, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, SharedFateAbility::new)
                    .addDescriptionLine(DESCRIPTION)
                    .setUnlockCheck(WaraHelper::canUnlock)
                    .setSourceType(SourceType.FRIENDLY, SourceType.INTERNAL)
                    .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/wara/shared_fate.png"))
                    .build("awakenawakennomi"));

    private final DealDamageComponent dealDamageComponent;
    private final DamageTakenComponent damageTakenComponent;

    public SharedFateAbility(AbilityCore<SharedFateAbility> core) {
        super(core);

        this.dealDamageComponent = new DealDamageComponent(this);
        this.damageTakenComponent = new DamageTakenComponent(this).addOnDamageEvent(this::onDamageTaken);

        this.addComponents(this.dealDamageComponent, this.damageTakenComponent);
    }

    /**
     * Every path returns the incoming damage unchanged, so the user's own hit is never reduced;
     * the echo to doll owners is only a side effect.
     */
    private float onDamageTaken(LivingEntity entity, IAbility ability, DamageSource damageSource, float damage) {
        if (damage <= 0) {
            return damage;
        }
        if (entity.m_9236_().f_46443_) {
            return damage;
        }
        if (!(entity instanceof Player owner)) {
            return damage;
        }
        // Checked against the parent's rules, so the echo is skipped whenever the ability itself
        // could not be used.
        if (super.canUse(entity).isFail()) {
            return damage; // no echo while the ability cannot be used
        }

        IDamageSourceHandler handler = IDamageSourceHandler.getHandler(damageSource);
        if (handler != null && handler.hasType(SourceType.INTERNAL)) {
            return damage; // our own doll strikes do not echo into more strikes
        }

        List<ItemStack> dolls = WaraHelper.getDolls(owner);
        if (dolls.isEmpty()) {
            return damage;
        }

        // Every doll owner gets the full echo; it is not split among them. A hit of 10 echoes 3.5,
        // and a hit of 2 would echo 0.7, which is raised to the floor of 1.0.
        float echo = Math.max(MIN_ECHO, damage * ECHO_RATIO);

        // Each doll stack strikes once, whatever its size, so two stacks bound to the same owner
        // strike that owner twice. A stack with no owner yields null, which strikeDollOwner
        // rejects, so no burst is spawned.
        for (ItemStack doll : dolls) {
            LivingEntity target = WaraHelper.getDollOwner(owner.m_9236_(), doll);
            if (WaraHelper.strikeDollOwner(this.dealDamageComponent, owner, target, echo)) {
                WaraHelper.spawnDollBurst(target, 8);
            }
        }

        return damage;
    }

}
