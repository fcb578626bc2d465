/*
 * Defines the awakened elephant's charging rush. The ability core is registered with an unlock
 * check, an icon, a description and tooltips built from the cooldown, hold time and scaled damage
 * constants. Each instance can only start or keep running in the awakened elephant form. Starting
 * continuity plays a spin animation and a trumpet sound, and ending it stops the animation. Every
 * target passed to onTargetHit is thrown along the user's facing direction, and the getters expose
 * the rush's tuning values.
 */
package com.garrezo.awakenawakennomi.abilities.zouzounomi.elephant;

import com.garrezo.awakenawakennomi.api.abilities.MoveAbility;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

/**
 * Awaken Elephant Form — Ivory Catastrophe: a charging rush.
 *
 * A {@link MoveAbility} the user charges through while spinning with the elephant's huge tusks,
 * throwing every enemy hit along the charge direction.
 */
public class IvoryCatastropheAbility extends MoveAbility {


    /**
     * How long the rush lasts.
     */
    public static int HOLD_TIME = 160;
    /**
     * Feeds both the cooldown tooltip and getDashCooldown, so changing it updates both.
     */
    public static float COOLDOWN = 1200;
    /**
     * Unscaled base damage. The tooltip and getDamage both pass it through
     * AwakenAbilityHelper.scaledDamage, so the shown and returned figures match.
     */
    public static int DAMAGE = 60;

    /**
     * Throw strength handed to AwakenAbilityHelper.shove for every hit target, along with
     * THROW_LIFT as its lift argument.
     */
    private static final double THROW_SPEED = 3.5D;
    private static final double THROW_LIFT = 1.0D;

    /**
     * Registered under the id "ivory_catastrophe". It stays locked until
     * AwakenElephantHelper.canUnlock passes.
     */
    public static final RegistryObject<AbilityCore<IvoryCatastropheAbility>> INSTANCE = AwakenRegistry.registerAbility(
            "ivory_catastrophe", "Ivory Catastrophe", (id, name)
                    -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, IvoryCatastropheAbility::new)
                    .setUnlockCheck(AwakenElephantHelper::canUnlock)
                    .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/zou/elephant/ivory_catastrophe.png"))
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                            Pair.of("Charges forward spinning with huge tusks, impaling everything in the way.", null)))
                    .addAdvancedDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            ContinuousComponent.getTooltip(HOLD_TIME),
                            DealDamageComponent.getTooltip(AwakenAbilityHelper.scaledDamage(DAMAGE))
                    )
                    .build("awakenawakennomi")
    );

    /**
     * Kept as a field so the start and end events can control the same animation instance.
     */
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public IvoryCatastropheAbility(AbilityCore<IvoryCatastropheAbility> core) {
        super(core);

        this.addComponents(this.animationComponent);

        // The same form condition gates both starting and continuing, so leaving the form also
        // ends a running rush.
        this.addCanUseCheck(AwakenElephantHelper.AWAKEN_FORM);
        this.addContinueUseCheck(AwakenElephantHelper.AWAKEN_FORM);
    }

    @Override
    protected void startContinuityEvent(LivingEntity player, IAbility ability) {
        // The parent's start logic runs before the spin and the trumpet sound.
        super.startContinuityEvent(player, ability);
        this.animationComponent.start(player, ModAnimations.YAW_SPIN);
        // Elephant trumpet as the charge begins, alongside the spin.
        player.m_9236_().m_5594_(null, player.m_20183_(),
                AwakenSounds.IVORY_CATASTROPHE_TRUMPET.get(), SoundSource.PLAYERS, 2.5F, 0.8F);
    }

    @Override
    protected void endContinuityEvent(LivingEntity player, IAbility ability) {
        // Stops the animation before the parent's end logic, the reverse of the start order.
        this.animationComponent.stop(player);
        super.endContinuityEvent(player, ability);
    }

    /**
     * The throw follows the user's current look vector, not the line from user to target. The
     * damage and source parameters are not read here. Pitch is 0.85 plus nextFloat times 0.15, so
     * it falls between 0.85 and just under 1.0.
     */
    public void onTargetHit(LivingEntity player, LivingEntity target, float damage, DamageSource source) {
        // Tusked throw along the charge direction.
        AwakenAbilityHelper.shove(target, player.m_20154_(), THROW_SPEED, THROW_LIFT);
        // Tusks smashing in as the heavy throw lands.
        target.m_9236_().m_5594_(null, target.m_20183_(),
                AwakenSounds.IVORY_CATASTROPHE_IMPACT.get(), SoundSource.PLAYERS,
                1.8F, 0.85F + player.m_217043_().m_188501_() * 0.15F);
    }

    public float getDashCooldown() {
        return COOLDOWN;
    }

    public float getDamage() {
        return AwakenAbilityHelper.scaledDamage(DAMAGE);
    }

    public float getRange() {
        // Fixed literals here, unlike the damage and cooldown getters, which read the public
        // constants.
        return 2.0F;
    }

    public double getSpeed() {
        return 1.25D;
    }

    public int getHoldTime() {
        return HOLD_TIME;
    }
}
