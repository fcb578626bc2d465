package com.garrezo.awakenawakennomi.events.abilities.suke;

import com.garrezo.awakenawakennomi.abilities.sukesukenomi.SukeHelper;
import com.garrezo.awakenawakennomi.abilities.sukesukenomi.UnseenAbility;
import com.garrezo.awakenawakennomi.init.AwakenSounds;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.api.damagesources.IDamageSourceHandler;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;

/**
 * Evaluates <em>Unseen</em>, the Suke invisibility passive. While its holder is
 * invisible, an aimed blow from an attacker who cannot see invisible entities has a
 * 60% chance to be dodged, cancelling the attack.
 *
 * <p>Only direct melee hits and projectiles count; damage with certain damage type tags,
 * unavoidable, explosion, shockwave and indirect damage is never dodged — see
 * {@link #isAimedBlow}. Registered at {@link EventPriority#HIGHEST} so the attack is
 * cancelled before other handlers see it.
 */
@Mod.EventBusSubscriber(modid = "awakenawakennomi")
public class UnseenHandler {

    private UnseenHandler() {
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingAttack(LivingAttackEvent event) {
        LivingEntity holder = event.getEntity();
        // Attacks already cancelled by a higher-priority handler are not rolled.
        if (holder.m_9236_().m_5776_() || event.isCanceled()) {
            return;
        }
        // The holder must be invisible at all.
        if (!SukeHelper.isInvisible(holder)) {
            return;
        }
        // An attacker who can see them rules the dodge out before any chance is rolled.
        DamageSource source = event.getSource();
        // A dodge needs a living attacker other than the holder.
        if (!(source.m_7639_() instanceof LivingEntity attacker) || attacker == holder) {
            return;
        }
        // Blow type and attacker sight are checked before the passive is looked up. An attacker
        // who can see invisible entities never triggers a roll.
        if (!isAimedBlow(source, attacker) || SukeHelper.canSeeInvisible(attacker)) {
            return;
        }
        // The passive must be usable, then the dodge chance is rolled.
        UnseenAbility passive = SukeHelper.getUnseen(holder);
        if (passive == null || passive.canUse(holder).isFail()) {
            return;
        }
        // A roll of 0.6 or more lets the blow through. This is the 60% dodge chance in the class
        // comment.
        if (holder.m_217043_().m_188501_() >= 0.6F) {
            return;
        }
        // The blow misses.
        event.setCanceled(true);
        // The pitch ranges from 0.9 to 1.2 (0.9 + roll × 0.3).
        holder.m_9236_().m_5594_(null, holder.m_20183_(), AwakenSounds.UNSEEN_DODGE.get(),
                SoundSource.PLAYERS, 0.9F, 0.9F + holder.m_217043_().m_188501_() * 0.3F);
        // The sound plays through the level directly. The particles are only sent when the level
        // is a ServerLevel.
        if (holder.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123810_,
                    holder.m_20185_(), holder.m_20227_(0.5), holder.m_20189_(), 4, 0.25, 0.4, 0.25, 0.01);
        }
    }

    /**
     * Whether the blow is plain and targeted — the only kind the passive may dodge. A
     * direct melee swing or a projectile entity; not damage with certain damage type tags,
     * nor anything the handler marks as unavoidable, explosion, shockwave or indirect.
     */
    private static boolean isAimedBlow(DamageSource source, LivingEntity attacker) {
        Entity direct = source.m_7640_();
        // The direct entity must be the attacker itself or a Projectile. A blow delivered by any
        // other entity is never dodged.
        if (direct != attacker && !(direct instanceof Projectile)) {
            return false;
        }
        // A source with any of these three damage type tags is never dodged.
        if (source.m_269533_(DamageTypeTags.f_268415_)
                || source.m_269533_(DamageTypeTags.f_268745_)
                || source.m_269533_(DamageTypeTags.f_268731_)) {
            return false;
        }
        IDamageSourceHandler handler = IDamageSourceHandler.getHandler(source);
        // A source with no handler counts as aimed once it has passed the checks above.
        if (handler == null) {
            return true;
        }
        return !handler.isUnavoidable()
                && !handler.hasElement(SourceElement.EXPLOSION)
                && !handler.hasElement(SourceElement.SHOCKWAVE)
                && !handler.hasType(SourceType.INDIRECT);
    }
}
