/*
 * Implements Slick Disarm as an instant use. On the server only, onUse plays an arm-forward pose,
 * finds the first enemy in sight within RANGE, and calls slip once for each hand. slip clears the
 * slot and spawns the held item as an entity that slides away from the user and cannot be picked
 * up for a while. The cooldown depends on the outcome: short when no target is found or both of
 * its hands are empty, full when at least one item was knocked loose. No state is kept between
 * uses.
 */
package com.garrezo.awakenawakennomi.abilities.subesubenomi;

import com.garrezo.akumalib.init.AkumaAnimations;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Slick Disarm — a flick of the user's frictionless palm makes whatever the enemy in front of them
 * holds slip out of their hands: both held items fly off and can't be picked back up for a moment.
 */
public class SlickDisarmAbility extends Ability {

    /**
     * Distance in blocks along the line of sight within which a target is searched for.
     */
    private static final float RANGE = 8.0F;
    /**
     * 400 ticks (20 seconds) after a successful disarm, against 40 ticks (2 seconds) after a miss.
     */
    private static final float COOLDOWN = 400.0F;
    private static final float MISS_COOLDOWN = 40.0F;
    /** Ticks before a slipped item can be picked up again. */
    private static final int PICKUP_DELAY = 60;
    /**
     * Horizontal speed factor for the sliding item. The upward push is a fixed 0.2.
     */
    private static final double SLIDE_SPEED = 0.45D;
    /**
     * Length of the arm-forward pose in ticks.
     */
    private static final int POSE_TICKS = 10;

    public static final RegistryObject<AbilityCore<SlickDisarmAbility>> INSTANCE = AwakenRegistry.registerAbility("slick_disarm", "Slick Disarm",
            (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                        ImmutablePair.of("Makes the hands of the enemy in front of the user so slippery that whatever they hold slides right out of them.", null),
                        ImmutablePair.of("The dropped items slide away and can't be picked up again for a few seconds.", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, SlickDisarmAbility::new)
                        .setUnlockCheck(SubeHelper::canUnlock)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                (entity, ability) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_RANGE, RANGE).build().getStatDescription(0))
                        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/sube/slick_disarm.png"))
                        .build("awakenawakennomi");
            });

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public SlickDisarmAbility(AbilityCore<SlickDisarmAbility> core) {
        super(core);
        this.addComponents(this.animationComponent);
        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        // On the client the method returns with no pose or cooldown, so every effect and item
        // spawn happens on the server.
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;

        // The pose plays even when the search then finds no target.
        this.animationComponent.start(entity, AkumaAnimations.RIGHT_ARM_FORWARD, POSE_TICKS);
        LivingEntity target = AkumaTargeting.firstInSight(entity, RANGE, e -> AkumaTargeting.isEnemy(entity, e));
        // A miss costs only MISS_COOLDOWN, 40 ticks, so the user can retry quickly.
        if (target == null) {
            this.cooldownComponent.startCooldown(entity, MISS_COOLDOWN);
            return;
        }

        // Both hands are tried on their own. Putting the offhand call in a separate |= statement
        // means it still runs when the main hand already slipped; a short-circuit || would skip
        // it.
        boolean slipped = slip(level, entity, target, EquipmentSlot.MAINHAND);
        slipped |= slip(level, entity, target, EquipmentSlot.OFFHAND);

        // Pitch is 1.0 when something slipped and 1.3 when the target's hands were empty, so the
        // two outcomes sound different.
        level.m_5594_(null, target.m_20183_(), AwakenSounds.SLICK_DISARM.get(), SoundSource.PLAYERS, 1.5F, slipped ? 1.0F : 1.3F);
        level.m_8767_(ParticleTypes.f_123803_, target.m_20185_(), target.m_20227_(0.6D), target.m_20189_(), 10, 0.3D, 0.3D, 0.3D, 0.0D);
        // An enemy found with both hands empty counts as a miss and gets the short cooldown.
        this.cooldownComponent.startCooldown(entity, slipped ? COOLDOWN : MISS_COOLDOWN);
    }

    /** Empties one hand of the target and slides what it held away from the user. */
    private static boolean slip(ServerLevel level, LivingEntity user, LivingEntity target, EquipmentSlot slot) {
        ItemStack held = target.m_6844_(slot);
        // For an empty hand nothing changes, and returning false leaves the cooldown choice to the
        // other hand.
        if (held.m_41619_())
            return false;

        // The slot is emptied before the drop spawns, and the stack read from it is the one handed
        // to the new item entity.
        target.m_8061_(slot, ItemStack.f_41583_);
        // Direction from the user to the target, with the vertical part dropped on the next line
        // so the item slides flat.
        Vec3 away = target.m_20182_().m_82546_(user.m_20182_());
        Vec3 flat = new Vec3(away.f_82479_, 0.0D, away.f_82481_);
        // When the target stands almost exactly above or below the user, the flat vector is near
        // zero and cannot be normalised, so the user's look direction is used as is.
        flat = flat.m_82556_() < 1.0E-6D ? user.m_20154_() : flat.m_82541_();
        // Random sideways factor in the range -0.2 to 0.2, drawn from the target's random source.
        double side = (target.m_217043_().m_188500_() - 0.5D) * 0.4D;
        // Velocity is the flat direction plus side times its perpendicular (-z, x), scaled by
        // 0.45. For flat (1, 0) and side 0.1, this gives (0.45, 0.2, 0.045). The drop appears at
        // half the target's height.
        ItemEntity drop = new ItemEntity(level, target.m_20185_(), target.m_20227_(0.5D), target.m_20189_(), held,
                (flat.f_82479_ - flat.f_82481_ * side) * SLIDE_SPEED, 0.2D, (flat.f_82481_ + flat.f_82479_ * side) * SLIDE_SPEED);
        // The 60-tick delay, 3 seconds, applies to anyone, including the target who held the item.
        drop.m_32010_(PICKUP_DELAY);
        level.m_7967_(drop);
        return true;
    }
}
