/*
 * Stomps the ground around the user, either at once or after a charge, depending on isChargeable.
 * Each stomp hurts every living target that the range component finds within getRadius. When
 * hasEffectOnBlock is true, it also passes nearby solid blocks to applyEffectOnBlock. Both the
 * instant path and the charged path run doStomp, then afterStomp, then start the cooldown, in that
 * order. Subclasses tune the stomp by overriding the hooks and getters, which by default do
 * nothing or return fixed values.
 */
package com.garrezo.awakenawakennomi.api.abilities;

import com.garrezo.awakenawakennomi.util.BlockPlacingHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

public abstract class StompAbility extends Ability {

    private final ChargeComponent chargeComponent;
    private final RangeComponent rangeComponent;
    private final DealDamageComponent dealDamageComponent;
    protected final BlockPlacingHelper blockPlacingHelper;
    protected final AnimationComponent animationComponent;

    public StompAbility(AbilityCore<?> core) {
        super(core);
        this.blockPlacingHelper = new BlockPlacingHelper();
        this.chargeComponent = new ChargeComponent(this)
                .addStartEvent(this::onChargeStart)
                .addEndEvent(this::onChargeEnd);
        this.rangeComponent = new RangeComponent(this);
        this.dealDamageComponent = new DealDamageComponent(this);
        this.animationComponent = new AnimationComponent(this);
        this.addComponents(this.chargeComponent, this.rangeComponent, this.dealDamageComponent, this.animationComponent);
        this.addUseEvent(this::useEvent);
    }

    /**
     * Using the ability again while it is charging is ignored, so a charge cannot be cut short or
     * restarted. blockPlacingHelper is cleared before each stomp, so state from the previous use
     * does not carry into this one.
     */
    private void useEvent(LivingEntity entity, IAbility ability) {
        if (isChargeable()) {
            if (this.chargeComponent.isCharging())
                return;
            this.blockPlacingHelper.clear();
            this.chargeComponent.startCharging(entity, getChargeTime());
        } else {
            this.blockPlacingHelper.clear();
            doStomp(entity, ability);
            afterStomp(entity, ability);
            this.cooldownComponent.startCooldown(entity, (float) getCooldown());
        }

    }

    protected void onChargeStart(LivingEntity entity, IAbility iAbility) {
        if (isStuckWhileCharging()) {
            animationComponent.start(entity, ModAnimations.AIM_SNIPER);
            // The float charge time is truncated to an int for the effect duration. The default of
            // 20.0 keeps the user blocked for the whole 20-tick charge.
            entity.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), (int) getChargeTime(), 1, false, false));
        }
    }

    /**
     * The stomp runs while the user is still blocked and animating. afterStomp runs only after the
     * effect is removed, and the cooldown starts last.
     */
    protected void onChargeEnd(LivingEntity entity, IAbility iAbility) {
        doStomp(entity, iAbility);
        if (isStuckWhileCharging()) {
            animationComponent.stop(entity);
            entity.m_21195_(ModEffects.MOVEMENT_BLOCKED.get());
        }
        afterStomp(entity, iAbility);
        this.cooldownComponent.startCooldown(entity, (float) getCooldown());
    }

    protected void doStomp(LivingEntity entity, IAbility iAbility) {
        List<LivingEntity> list = this.rangeComponent.getTargetsInArea(entity, getRadius());

        for (LivingEntity livingEntity : list) {
            deadDamage(entity, livingEntity, iAbility);
        }

        if (hasEffectOnBlock()) {
            List<BlockPos> poses = getNearbyBlocks(getBlockPos(entity), entity.m_9236_(), getRadius(), getBlockPredicate(entity));

            for (BlockPos blockPos : poses) {
                applyEffectOnBlock(entity, blockPos, iAbility);
            }
        }
    }

    /**
     * Scans a cube with a side of 2*radius+1 around center. With the default radius of 8, that is
     * 17*17*17 = 4913 positions per stomp. Air is skipped before the predicate is tested, and the
     * results stay in scan order.
     */
    private static List<BlockPos> getNearbyBlocks(BlockPos center, Level level, int radius, Predicate<BlockPos> predicate) {
        List<BlockPos> blockPosList = new ArrayList<>();

        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    final BlockPos pos = center.m_7918_(x, y, z);
                    if (!level.m_8055_(pos).m_60795_() && predicate.test(pos)) {
                        blockPosList.add(pos);
                    }
                }
            }
        }

        return blockPosList;
    }

    protected void afterStomp(LivingEntity entity, IAbility iAbility) {
        // do nothing by default
    }

    /**
     * The target's effects are applied only when hurtTarget returns true. A hit that does no
     * damage therefore adds no effect.
     */
    protected void deadDamage(LivingEntity owner, LivingEntity target, IAbility iAbility) {
        if (this.dealDamageComponent.hurtTarget(owner, target, getDamage(), getDamageSource(owner)))
            applyEffectToTarget(owner, target, iAbility);
    }

    protected boolean hasEffectOnBlock() {
        return false;
    }

    protected void applyEffectOnBlock(LivingEntity owner, BlockPos pos, IAbility ability) {
    }

    protected DamageSource getDamageSource(LivingEntity owner) {
        return this.dealDamageComponent.getDamageSource(owner);
    }

    protected void applyEffectToTarget(LivingEntity owner, LivingEntity target, IAbility iAbility) {
    }

    /**
     * By default a block counts only if the block above it is air and its Y is strictly above the
     * entity's Y minus 3. For an entity at Y 64.0, Y 62 is kept because 62 > 61, but Y 61 is
     * rejected.
     */
    protected Predicate<BlockPos> getBlockPredicate(LivingEntity entity) {
        return (pos) -> entity.m_9236_().m_8055_(pos.m_7494_()).m_60795_() && pos.m_123342_() > entity.m_20186_() - 3;
    }

    protected BlockPos getBlockPos(LivingEntity entity) {
       return entity.m_20183_();
    }

    /**
     * When this is false, each use stomps immediately, with no charge, animation or movement
     * block.
     */
    public boolean isChargeable() {
        return true;
    }

    /**
     * This value is both the charge length passed to startCharging and the base for the duration
     * of the movement block.
     */
    public float getChargeTime() {
        return 20.0F;
    }

    public boolean isStuckWhileCharging() {
        return true;
    }

    public int getRadius() {
        return 8;
    }

    public int getDamage() {
        return 20;
    }

    /**
     * The double is cast to float when it is passed to startCooldown.
     */
    public double getCooldown() {
        return 200.0;
    }
}
