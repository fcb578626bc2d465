/*
 * Gives an invisible user a touch that hides or reveals one block, and lets a crouching user
 * reveal every block they hid in the current dimension. The constructor registers INVISIBLE as the
 * can-use check and onUse as the use event. onUse runs only on the server and branches on the same
 * condition INVISIBLE tests first, so a crouching user passes the check without being invisible
 * and lands in the reveal branch. Hidden blocks are recorded in InvisibleBlockManager under the
 * user's UUID, which is how the reveal branch finds them.
 */
package com.garrezo.awakenawakennomi.abilities.sukesukenomi;

import com.garrezo.awakenawakennomi.common.InvisibleBlockManager;
import com.garrezo.awakenawakennomi.init.AwakenI18n;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.i18n.ModI18nAbilities;

/**
 * Invisible Touch: while invisible, the user spreads their invisibility to the block they
 * touch (the one they look at within {@link #REACH} blocks); touching an invisible block makes
 * it visible again. Used while crouching, every block the user made invisible in this
 * dimension turns visible again. The blocks are kept by {@link InvisibleBlockManager}, which
 * tells the clients.
 */
public class InvisibleTouchAbility extends Ability {

    /**
     * Length of the look ray in blocks; the builder also feeds it to the line-range tooltip.
     */
    private static final float REACH = 6.0F;
    /**
     * Cooldown after a touch; the builder also shows it in the tooltip.
     */
    private static final float COOLDOWN = 10.0F;
    /**
     * Cooldown after a crouching reveal, four times the touch cooldown.
     */
    private static final float REVEAL_COOLDOWN = 40.0F;

    private static final Component[] DESCRIPTION = AbilityHelper.registerDescriptionText("awakenawakennomi", "invisible_touch",
            ImmutablePair.of("While invisible, the user spreads their invisibility to the block they touch. Touching it again makes it visible.", null),
            ImmutablePair.of("Used while crouching, every block the user made invisible becomes visible again.", null));

    /**
     * Builds the tooltip from REACH and COOLDOWN, so changing those constants also updates what
     * players see.
     */
    public static final RegistryObject<AbilityCore<InvisibleTouchAbility>> INSTANCE = AwakenRegistry.registerAbility("invisible_touch", "Invisible Touch",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, InvisibleTouchAbility::new)
                    .setUnlockCheck(SukeHelper::canUnlock)
                    .addDescriptionLine(DESCRIPTION)
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE))
                    .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/suke/invisible_touch.png"))
                    .build("awakenawakennomi"));

    /** Touching needs the user invisible; revealing everything (crouching) does not. */
    private static final Ability.ICanUseEvent INVISIBLE = (entity, ability) -> entity.m_6047_() || SukeHelper.isInvisible(entity)
            ? Result.success()
            : Result.fail(Component.m_237115_(AwakenI18n.ABILITY_MESSAGE_NEED_SUKE_INVISIBLE));

    public InvisibleTouchAbility(AbilityCore<InvisibleTouchAbility> core) {
        super(core);
        this.addCanUseCheck(INVISIBLE);
        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        // A client-side call does nothing, because InvisibleBlockManager's server map, the sounds
        // and the particles all need a ServerLevel.
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;

        if (entity.m_6047_()) {
            int revealed = InvisibleBlockManager.revealAll(level, entity.m_20148_());
            // The sound plays only if at least one block was revealed.
            if (revealed > 0)
                level.m_5594_(null, entity.m_20183_(), AwakenSounds.INVISIBLE_TOUCH.get(), SoundSource.PLAYERS, 1.0F, 0.7F);
            // The reveal cooldown starts even when revealAll returned 0.
            this.cooldownComponent.startCooldown(entity, REVEAL_COOLDOWN);
            return;
        }

        Vec3 eye = entity.m_146892_();
        // Ray end is the eye position plus the look vector scaled by REACH, e.g. eye (0, 65.6, 0)
        // looking along +x gives end (6, 65.6, 0).
        Vec3 end = eye.m_82549_(entity.m_20154_().m_82490_(REACH));
        // COLLIDER shapes stop the ray and fluids are ignored, so the ray passes through water and
        // still reaches the block behind it.
        BlockHitResult hit = level.m_45547_(new ClipContext(eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity));
        // A miss, or a hit on an air block, sends the no-target message and returns before any
        // cooldown starts.
        if (hit == null || hit.m_6662_() != HitResult.Type.BLOCK || level.m_8055_(hit.m_82425_()).m_60795_()) {
            WyHelper.sendMessage(entity, ModI18nAbilities.MESSAGE_NO_TARGET);
            return;
        }

        BlockPos pos = hit.m_82425_();
        // toggle tests visibility without checking the owner, so touching a block another player
        // hid reveals it; the return value is the block's new state.
        boolean invisible = InvisibleBlockManager.toggle(level, pos, entity.m_20148_());
        // A higher pitch (1.2) marks hiding and a lower pitch (0.8) marks revealing.
        level.m_5594_(null, pos, AwakenSounds.INVISIBLE_TOUCH.get(), SoundSource.PLAYERS, 1.0F, invisible ? 1.2F : 0.8F);
        // Eight particles spread 0.4 around the block's centre (corner plus 0.5 on each axis).
        level.m_8767_(ParticleTypes.f_123810_, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 8, 0.4, 0.4, 0.4, 0.01);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
