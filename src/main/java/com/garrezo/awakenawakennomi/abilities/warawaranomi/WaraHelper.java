package com.garrezo.awakenawakennomi.abilities.warawaranomi;

import com.garrezo.awakenawakennomi.util.EffectsHelper;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.IDamageSourceHandler;
import xyz.pixelatedw.mineminenomi.api.helpers.CombatHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.SoulboundItemHelper;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.stats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.stats.IEntityStats;
import xyz.pixelatedw.mineminenomi.init.ModFruits;
import xyz.pixelatedw.mineminenomi.init.ModItems;
import xyz.pixelatedw.mineminenomi.init.ModSounds;
import xyz.pixelatedw.mineminenomi.items.StrawDollItem;

/**
 * Shared validation and logic for the Wara Wara no Mi sub-abilities.
 *
 * Every doll-dependent ability goes through here, so they all share one definition of a valid
 * target and one way of moving dolls between pockets.
 */
public class WaraHelper {

    public static final int MAX_DOLLS = 10;

    /** Awakening gate for the Wara Wara no Mi. */
    public static boolean canUnlock(LivingEntity user) {
        return AwakenAbilityHelper.canUnlockAwakening(user, ModFruits.WARA_WARA_NO_MI);
    }

    /** Whether the entity has eaten the Wara Wara no Mi. */
    public static boolean isStrawUser(LivingEntity entity) {
        return DevilFruitCapability.hasDevilFruit(entity, ModFruits.WARA_WARA_NO_MI);
    }

    public static boolean isDoll(ItemStack stack) {
        return !stack.m_41619_() && stack.m_41720_() == ModItems.STRAW_DOLL.get();
    }

    /** Every straw doll stack in the player's main inventory and off hand. */
    public static List<ItemStack> getDolls(Player player) {
        List<ItemStack> dolls = new ArrayList<>();
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (isDoll(stack)) {
                dolls.add(stack);
            }
        }
        for (ItemStack stack : player.m_150109_().f_35976_) {
            if (isDoll(stack)) {
                dolls.add(stack);
            }
        }
        return dolls;
    }

    /** Total number of carried dolls, counting stack sizes. */
    public static int countDolls(Player player) {
        int count = 0;
        for (ItemStack doll : getDolls(player)) {
            // Counts items rather than stacks, so one stack of 3 adds 3 while getDolls lists it
            // once.
            count += doll.m_41613_();
        }
        return count;
    }

    /** The entity this doll is bound to, or null if it has none. */
    public static LivingEntity getDollOwner(Level level, ItemStack doll) {
        // A doll with no tag returns null before SoulboundItemHelper is asked. Callers must handle
        // null, as strikeDollOwner does.
        if (!isDoll(doll) || doll.m_41783_() == null) {
            return null;
        }
        Pair<UUID, LivingEntity> owner = SoulboundItemHelper.getOwner(level, doll);
        return owner == null ? null : owner.getValue();
    }

    /** Whether the user may take a straw doll from the target. */
    public static boolean canTakeDollFrom(Player user, LivingEntity target) {
        if (target == null || target == user || !target.m_6084_()) {
            return false;
        }

        if (CombatHelper.isTargetBlocking(user, target) || CombatHelper.isHakiBlocking(user, target)) {
            return false;
        }

        // A target with no stats capability counts as having no doll.
        return EntityStatsCapability.get(target).map(IEntityStats::hasStrawDoll).orElse(false);
    }

    /**
     * Removes the doll from the target's own stats and adds a straw doll for the target to the user.
     * Returns false if the target cannot be taken from or the user has no room in their inventory.
     */
    public static boolean takeDollFrom(Player user, LivingEntity target) {
        if (!canTakeDollFrom(user, target)) {
            return false;
        }

        IEntityStats props = EntityStatsCapability.get(target).orElse(null);
        if (props == null) {
            return false;
        }

        // The doll is put into the user's inventory before the target's flag is cleared. A full
        // inventory therefore returns false and leaves the target's doll untouched.
        ItemStack doll = StrawDollItem.createDollStack(target);
        if (!user.m_150109_().m_36054_(doll)) {
            return false;
        }

        props.setStrawDoll(false);
        return true;
    }

    /** Gives the doll back to its owner's stats and removes the stack from the user's inventory. */
    public static void releaseDoll(Player user, ItemStack doll, LivingEntity owner) {
        // With a null owner, no stats are restored but the stack is still removed, so the doll is
        // simply lost.
        if (owner != null) {
            EntityStatsCapability.get(owner).ifPresent((props) -> props.setStrawDoll(true));
        }

        user.m_150109_().m_36057_(doll);
    }

    /**
     * Deals damage to a doll owner through the given DealDamageComponent.
     *
     * The owner's hurt and invulnerability timers are zeroed before each strike so every hit lands.
     */
    public static boolean strikeDollOwner(DealDamageComponent component, LivingEntity user, LivingEntity target, float realDamage) {
        if (target == null || target == user || !target.m_6084_()) {
            return false;
        }
        if (realDamage <= 0) {
            return false;
        }
        if (EffectsHelper.isInvulnerable(target)) {
            return false;
        }

        // The friendly bypass is set on this one source, so a doll owner can be struck even where
        // friendly hits are otherwise blocked.
        DamageSource damageSource = component.getDamageSource(user);
        IDamageSourceHandler handler = IDamageSourceHandler.getHandler(damageSource);
        handler.bypassFriendly();

        // Shared Fate may strike the same owner several times in one event, once per doll stack.
        // Both timers are zeroed so the later strikes are not swallowed by the earlier one.
        target.f_20916_ = 0;
        target.f_19802_ = 0;

        // The echo passes through scaledDamage, so 3.5 is the value before scaling. The result of
        // hurtTarget decides whether the caller spawns the burst.
        return component.hurtTarget(user, target, AwakenAbilityHelper.scaledDamage(realDamage), damageSource);
    }

    /** Small straw particle burst around the target. */
    public static void spawnDollBurst(LivingEntity target, int intensity) {
        // Particles are only spawned on a ServerLevel; on any other level this does nothing.
        if (!(target.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }
        double y = target.m_20186_() + target.m_20206_() * 0.6D;
        serverLevel.m_8767_(ParticleTypes.f_123797_, target.m_20185_(), y, target.m_20189_(), intensity, 0.3D, 0.4D, 0.3D, 0.1D);
        // The second burst never drops below 4. Intensity 8 gives 4, and intensity 3 gives 1,
        // which is raised to 4.
        serverLevel.m_8767_(ParticleTypes.f_123799_, target.m_20185_(), y, target.m_20189_(), Math.max(4, intensity / 2), 0.25D, 0.3D, 0.25D, 0.02D);
    }

    public static void playFailSnap(LivingEntity entity) {
        entity.m_9236_().m_5594_(null, entity.m_20183_(), (SoundEvent) ModSounds.SNAP_SFX.get(), SoundSource.PLAYERS, 1.0F, 0.6F);
    }

}
