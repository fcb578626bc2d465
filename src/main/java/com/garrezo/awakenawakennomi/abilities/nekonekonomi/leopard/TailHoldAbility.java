package com.garrezo.awakenawakennomi.abilities.nekonekonomi.leopard;

import com.garrezo.akumalib.api.abilities.GrabAbility;
import com.garrezo.awakenawakennomi.init.AwakenAnimations;
import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.Comparator;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;

/**
 * Tail Hold — the leopard lashes its tail at the closest enemy in front and
 * grabs them, then carries them in front of it while both hands stay free.
 * The held one can't move on their own; the grab ends on its own after a
 * few seconds.
 */
public class TailHoldAbility extends GrabAbility {

    private static final float REACH_TIME = 20.0F;
    /** Seconds the held one stays held, before they drop. */
    private static final int HOLD_SECONDS = 3;
    /**
     * 60 ticks, 3 seconds at 20 ticks a second.
     */
    private static final float HOLD_TIME = HOLD_SECONDS * 20.0F;
    /**
     * 400 ticks, 20 seconds. The tooltip lists it beside the 60-tick whiff cooldown.
     */
    private static final float COOLDOWN = 400.0F;
    private static final float WHIFF_COOLDOWN = 60.0F;
    /** How far out in front of the user the held target is carried, in blocks. */
    private static final float HELD_DISTANCE = 1.2f;
    /** How far the tail reaches to grab someone. */
    public static final float REACH = 4f;
    /** Half-angle of the grab cone, in degrees. */
    private static final float HALF_ANGLE = 75f;

    public static final RegistryObject<AbilityCore<TailHoldAbility>> INSTANCE = AwakenRegistry.registerAbility("tail_hold",
            "Tail Hold", (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                        Pair.of("The user's tail wraps around the closest enemy in front and holds them so they can't"
                                + " move. The user still has both hands free and can walk and attack while holding"
                                + " them.", null),
                        Pair.of("Requires the awakened Heavy Point. Using Sai Dai Rin: Rokuogan lets go of the enemy"
                                + " when it hits.", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, TailHoldAbility::new)
                        .setUnlockCheck(AwakenLeopardHelper::canUnlock)
                        .addDescriptionLine(desc)
                        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/neko/leopard/tail_hold.png"))
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(WHIFF_COOLDOWN, COOLDOWN),
                                ContinuousComponent.getTooltip(HOLD_TIME),
                                (entity, ability) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_RANGE,
                                        REACH).build().getStatDescription(0))
                        .build("awakenawakennomi");
            });

    /** Set when the hold is ended early through {@link #letGo}. */
    private boolean letGo;

    public TailHoldAbility(AbilityCore<TailHoldAbility> core) {
        super(core, REACH_TIME, HOLD_TIME, COOLDOWN, HELD_DISTANCE);
        addCanUseCheck(AwakenLeopardHelper.AWAKEN_HEAVY);
        addUseEvent(this::lash);
        addTickEvent(this::holdOnlyAsHybrid);
    }

    @Override
    protected boolean requiresEmptyHands() {
        // Hands may hold items, so the user can still attack with them while carrying a target.
        return false;
    }

    /** The user can keep moving while holding the target. */
    @Override
    protected boolean holdsUserStill() {
        return false;
    }

    @Override
    protected float getWhiffCooldown() {
        return WHIFF_COOLDOWN;
    }

    @Override
    protected AnimationId<?> getHoldAnimation() {
        return AwakenAnimations.TAIL_HOLD;
    }

    private void lash(LivingEntity entity, IAbility ability) {
        // Lashes only on the server and while the ability runs. It never lashes while already
        // holding someone.
        if (!(entity.m_9236_() instanceof ServerLevel serverWorld) || !this.isContinuous() || this.grabComponent.hasGrabbedEntity())
            return;

        // The lash sound plays even when nothing is in reach.
        serverWorld.m_5594_(null, entity.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS,
                1.4F, 1.3F);

        // Grab the closest target in front.
        AwakenLeopardHelper.inFront(entity, REACH, HALF_ANGLE).stream()
                .min(Comparator.comparingDouble(target -> target.m_20280_(entity)))
                .ifPresent(target -> beginGrab(entity, target));
    }

    /** Lets go of the target once the awakened Heavy Point can no longer be used. */
    private void holdOnlyAsHybrid(LivingEntity entity, IAbility ability) {
        // Checked on every tick of the ability. Client ticks and ticks outside charging skip it.
        if (entity.m_9236_().m_5776_() || !this.isCharging())
            return;

        // Any result other than success lets go, not only an outright fail.
        if (!AwakenLeopardHelper.AWAKEN_HEAVY.canUse(entity, this).isSuccess()) {
            this.letGo(entity);
        }
    }

    /** Ends the hold early. Does nothing on the client or while nothing is held. */
    public void letGo(LivingEntity entity) {
        if (entity.m_9236_().m_5776_() || !this.isCharging())
            return;

        this.letGo = true;
        // Stopping the charge ends the hold.
        this.getComponent(ModAbilityComponents.CHARGE.get()).ifPresent(h -> h.stopCharging(entity));
    }

    /** Drops the target held by any equipped Tail Hold of {@code user}. */
    public static void release(LivingEntity user) {
        // A user with no ability data has nothing to drop.
        IAbilityData abilityData = AbilityCapability.get(user).orElse(null);
        if (abilityData == null)
            return;

        // Every equipped Tail Hold is asked to let go. Any that isn't charging ignores the call in
        // letGo.
        for (IAbility ability : abilityData.getEquippedAbilities()) {
            if (ability instanceof TailHoldAbility tail) {
                tail.letGo(user);
            }
        }
    }

    @Override
    protected void onGrabbed(LivingEntity user, LivingEntity target) {
        // Cleared on each new grab so an early let-go from a past hold doesn't carry over.
        this.letGo = false;
        user.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_12087_,
                SoundSource.PLAYERS, 2.0F, 0.7F);
    }

    @Override
    protected void onHoldTick(LivingEntity user, LivingEntity target) {
        // Pull the target toward the point HELD_DISTANCE in front of the
        // user and cancel its fall distance.
        Vec3 heldPos = user.m_20182_().m_82549_(Vec3.m_82498_(0, user.m_146908_())
                .m_82490_(HELD_DISTANCE));
        // The velocity covers the whole gap to the carry point, so the target closes it in about
        // one tick. Yaw with pitch 0 keeps that point level, 1.2 blocks ahead of the user's feet,
        // whether the user looks up or down.
        AbilityHelper.setDeltaMovement(target, heldPos.m_82546_(target.m_20182_()), true);
        // Cleared every tick so that being carried, or dropped, deals no fall damage built up
        // while held.
        target.f_19789_ = 0;
    }

    @Override
    protected void onRelease(LivingEntity user, LivingEntity target, boolean completed) {
    }
}
