/*
 * Implements a forward drilling dash for the awakened mole on top of MoveAbility. This class
 * supplies the dash's numbers through the getters and hooks its start, tick and end. On start it
 * grants Ground Dig, starts an animation and plays a sound. Each tick it digs the box ahead on the
 * server before letting the parent move the user. On end it stops the animation, zeroes motion,
 * surfaces the user if below ground and removes Ground Dig. onTargetHit throws each target it is
 * called for upward along the user's horizontal look.
 */
package com.garrezo.awakenawakennomi.abilities.mogumogunomi;

import com.garrezo.awakenawakennomi.api.abilities.MoveAbility;
import com.garrezo.awakenawakennomi.init.AwakenAnimations;
import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Subterranean Dash — the mole drills forward along its aim at high speed, boring a tunnel through
 * the earth and tossing every enemy it rams up out of the ground. Ground Dig keeps it from suffocating
 * on the way; if the dash ends underground, the mole surfaces.
 */
public class SubterraneanDashAbility extends MoveAbility {

    /**
     * The same 20 feeds the tooltip, getHoldTime and the length of Ground Dig.
     */
    public static final int HOLD_TIME = 20;
    public static final float COOLDOWN = 300.0F;
    /**
     * Both the tooltip and getDamage pass this through scaledDamage, so the tooltip shows the same
     * scaled figure that getDamage reports.
     */
    public static final float DAMAGE = 35.0F;
    private static final double SPEED = 1.4D;
    /**
     * The dash digs blocks up to hardness 5.0, against 3.0 for Mogu Dig. Blocks above 3 and up to
     * 5 therefore give way only to the dash.
     */
    private static final float MAX_HARDNESS = 5.0F;  // drills through harder rock than a plain dig
    /**
     * This is the vertical speed given to a hit target, paired with 0.6 times the user's
     * horizontal look.
     */
    private static final double TOSS_UP = 1.1D;

    public static final RegistryObject<AbilityCore<SubterraneanDashAbility>> INSTANCE = AwakenRegistry.registerAbility("subterranean_dash",
            "Subterranean Dash", (id, name) -> {
        Component[] description = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                ImmutablePair.of("The mole spins and drills forward through the earth, boring a tunnel and tossing every enemy it rams out of the ground.", null));

        return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, SubterraneanDashAbility::new)
                .setUnlockCheck(AwakenMoguHelper::canUnlock)
                .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/mogu/subterranean_dash.png"))
                .addDescriptionLine(description)
                .addAdvancedDescriptionLine(
                    AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(COOLDOWN),
                    ContinuousComponent.getTooltip(HOLD_TIME),
                    DealDamageComponent.getTooltip(AwakenAbilityHelper.scaledDamage(DAMAGE))
                )
                .build("awakenawakennomi");
    });

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public SubterraneanDashAbility(AbilityCore<SubterraneanDashAbility> core) {
        super(core);
        this.addComponents(this.animationComponent);
        this.addCanUseCheck(AwakenMoguHelper.AWAKEN_FORM);
        this.addContinueUseCheck(AwakenMoguHelper.AWAKEN_FORM);
        this.setNoGravity();
    }

    @Override
    protected void startContinuityEvent(LivingEntity entity, IAbility ability) {
        super.startContinuityEvent(entity, ability);
        // Ground Dig is given 20 + 20 = 40 ticks, which outlasts the 20-tick dash. keepDigging
        // only reapplies the effect below 20 ticks remaining, so a single application covers the
        // whole dash.
        AwakenMoguHelper.keepDigging(entity, HOLD_TIME + 20);
        this.animationComponent.start(entity, AwakenAnimations.SUBTERRANEAN_DASH);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), AwakenSounds.SUBTERRANEAN_DASH.get(), SoundSource.PLAYERS, 2.0F, 1.0F);
    }

    @Override
    protected void duringContinuity(LivingEntity entity, IAbility ability) {
        // Bore the tunnel ahead before moving into it.
        if (entity.m_9236_() instanceof ServerLevel level) {
            Vec3 look = entity.m_20154_();
            // The box reaches SPEED + 0.5 = 1.9 blocks along the look, more than the 1.4 speed.
            // This means the tunnel is cut ahead of where the user moves.
            AABB path = entity.m_20191_().m_82369_(look.m_82490_(SPEED + 0.5D));
            AwakenMoguHelper.dig(level, entity, path, MAX_HARDNESS);
            // Fall distance is cleared on each server tick, so drilling downward does not add up
            // to a fall.
            entity.f_19789_ = 0.0F;
        }
        // The parent runs after the dig on purpose. Calling it first would push the user into
        // blocks that have not yet been cleared.
        super.duringContinuity(entity, ability);
    }

    @Override
    protected void endContinuityEvent(LivingEntity entity, IAbility ability) {
        super.endContinuityEvent(entity, ability);
        this.animationComponent.stop(entity);
        // Motion is zeroed so the user keeps no dash speed after the possible surface teleport.
        AbilityHelper.setDeltaMovement(entity, 0, 0, 0);
        // The surfacing sound plays only when surface actually moved the user, that is, when the
        // dash ended below the heightmap top.
        if (AwakenMoguHelper.surface(entity))
            entity.m_9236_().m_5594_(null, entity.m_20183_(), AwakenSounds.MOGU_DIG_SURFACE.get(), SoundSource.PLAYERS, 1.5F, 1.1F);
        // The effect is removed unconditionally because its 40-tick span can outlast the dash.
        entity.m_21195_(AwakenEffects.GROUND_DIG.get());
    }

    @Override
    public void onTargetHit(LivingEntity entity, LivingEntity target, float damage, DamageSource source) {
        Vec3 look = entity.m_20154_();
        // The target's velocity is replaced, not added. A level look of (1, 0, 0) gives (0.6, 1.1,
        // 0), and the vertical part of the look is ignored, so the toss goes up even when the user
        // drills downward.
        AbilityHelper.setDeltaMovement(target, look.f_82479_ * 0.6D, TOSS_UP, look.f_82481_ * 0.6D);
        target.m_9236_().m_5594_(null, target.m_20183_(), AwakenSounds.SUBTERRANEAN_DASH.get(), SoundSource.PLAYERS, 1.0F, 1.4F);
    }

    @Override
    public float getDashCooldown() {
        return COOLDOWN;
    }

    @Override
    public float getDamage() {
        return AwakenAbilityHelper.scaledDamage(DAMAGE);
    }

    @Override
    public float getRange() {
        // The 1.5 hit range is fixed and does not appear in the tooltip.
        return 1.5F;
    }

    @Override
    public double getSpeed() {
        return SPEED;
    }

    @Override
    public int getHoldTime() {
        return HOLD_TIME;
    }
}
