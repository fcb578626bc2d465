/*
 * Lets the caster take one shadowless enemy in their line of sight as a puppet, for a time from
 * InoHelper.calculateEffectDuration, at a cost of SHADOW_COST stolen shadows. onUse picks the
 * target, applies the MARIONETTE and ABILITY_SEAL effects, stores the puppet UUID and owner,
 * registers this instance on the Forge event bus and starts the continuous component. While
 * control runs, onPuppetTick steers a mob puppet's AI target and onPuppetAttack cancels the
 * puppet's hits on anyone who isn't an enemy of the owner. onPuppetEnd removes the effects, starts
 * the cooldown and clears the shared puppetId, owner and bus registration. leaveBusIfStale also
 * clears them if the owner goes away.
 */
package com.garrezo.awakenawakennomi.abilities.kagekagenomi;

import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.EffectOwners;
import com.garrezo.akumalib.util.InoHelper;
import com.garrezo.akumalib.util.Masters;
import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.abilities.kage.KageHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.damagesources.TargetPredicate;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.TargetHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

public class ShadowMarionetteAbility extends Ability {

    private static final Component[] DESCRIPTION = AbilityHelper.registerDescriptionText("awakenawakennomi", "shadow_marionette",
            Pair.of("Takes control of an enemy with no shadow, beasts fight for the user and people can't hit the user or their allies.", null),
            Pair.of("Only works on targets without a shadow and costs stolen shadows.", null)
    );
    /**
     * Hold durations are in ticks at 20 per second. Beasts get 1800 to 3600 and players (the
     * PLAYER_* pair) get 300 to 900. The pair is passed as min and max to
     * InoHelper.calculateEffectDuration together with DORIKI_THRESHOLD.
     */
    private static final int MOB_MIN_TIME = 90 * 20;
    private static final int MOB_MAX_TIME = 180 * 20;
    private static final int PLAYER_MIN_TIME = 15 * 20;
    private static final int PLAYER_MAX_TIME = 45 * 20;
    private static final int DORIKI_THRESHOLD = 10000;
    private static final int ABILITY_SEAL_TIME = 80;
    /**
     * MIN_COOLDOWN (600 ticks) is the floor used in onPuppetEnd, while MAX_COOLDOWN only feeds the
     * tooltip. FAILED_COOLDOWN applies when onUse finds no target even though the use checks
     * passed.
     */
    private static final float MIN_COOLDOWN = 30 * 20;
    private static final float MAX_COOLDOWN = 180 * 20;
    private static final float FAILED_COOLDOWN = 40;

    private static final int SHADOW_COST = 10;
    private static final double RANGE = 12D;
    /**
     * Radius around the puppet in which onPuppetTick looks for a new target; it is twice the seize
     * RANGE.
     */
    private static final double PUPPET_HUNT_RANGE = 24D;
    /** How often (in ticks) the puppet re-scans for targets. */
    private static final int RETARGET_INTERVAL = 20;

    public static final RegistryObject<AbilityCore<ShadowMarionetteAbility>> INSTANCE = AwakenRegistry.registerAbility("shadow_marionette", "Shadow Marionette",
            (abl, core) -> new AbilityCore.Builder<>(abl, core, AbilityCategory.DEVIL_FRUITS, ShadowMarionetteAbility::new)
                    .addDescriptionLine(DESCRIPTION)
                    .setUnlockCheck(KageAwakenHelper::canUnlock)
                    .setSourceHakiNature(SourceHakiNature.SPECIAL).setSourceType(SourceType.INDIRECT)
                    .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/kage/shadow_marionette.png"))
                    .addAdvancedDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(MIN_COOLDOWN, MAX_COOLDOWN),
                            (stack, ability) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_HOLD_BEAST, MOB_MIN_TIME / 20F, MOB_MAX_TIME / 20F).build().getStatDescription(0),
                            (stack, ability) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_HOLD_PERSON, PLAYER_MIN_TIME / 20F, PLAYER_MAX_TIME / 20F).build().getStatDescription(0),
                            (stack, ability) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_RANGE, (float) RANGE).build().getStatDescription(0),
                            (stack, ability) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_SHADOW_COST, SHADOW_COST).build().getStatDescription(0)
                    )
                    .build("awakenawakennomi")
    );

    /**
     * Calls onPuppetTick on every tick of the granted duration and onPuppetEnd when continuity
     * stops, including the early stop issued from onPuppetTick.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onPuppetTick)
            .addEndEvent(this::onPuppetEnd);

    /** The seized puppet body's UUID */
    private UUID puppetId = null;
    /** The person who cast this (this ability instance belongs to them). */
    private LivingEntity owner = null;
    /**
     * Keeps this instance from being registered on the Forge bus twice. It is set in onUse and
     * cleared in onPuppetEnd and leaveBusIfStale.
     */
    private boolean isEventRegistered = false;

    /** Ticks of puppet control granted; used for the cooldown once control ends. */
    private int grantedTicks = 0;

    public ShadowMarionetteAbility(AbilityCore<ShadowMarionetteAbility> core) {
        super(core);

        this.addComponents(continuousComponent);

        // Both checks must pass before onUse runs: the user needs enough stolen shadows and must
        // have a shadowless enemy in view right now.
        this.addCanUseCheck((entity, ability) -> KageHelper.hasEnoughShadows(entity, ability, SHADOW_COST));
        this.addCanUseCheck(ShadowMarionetteAbility::requiresShadowlessTarget);

        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_())
            return;

        // The target is searched again because the can-use check only tests that one exists. If it
        // is gone by now, only the short FAILED_COOLDOWN starts and no shadows are spent.
        LivingEntity target = findShadowlessTarget(entity);
        if (target == null) {
            cooldownComponent.startCooldown(entity, FAILED_COOLDOWN);
            return;
        }

        KageAwakenHelper.spendShadows(entity, SHADOW_COST);

        // puppetId and owner are the state shared by the tick, attack and end handlers.
        puppetId = target.m_20148_();
        this.owner = entity;

        boolean isPerson = target instanceof Player;
        // Players use the 15 to 45 second range and every other living entity uses the 90 to 180
        // second one. The result is also kept in grantedTicks so the cooldown can be based on it.
        int duration = InoHelper.calculateEffectDuration(entity, target, isPerson ? PLAYER_MIN_TIME : MOB_MIN_TIME, isPerson ? PLAYER_MAX_TIME : MOB_MAX_TIME, DORIKI_THRESHOLD);
        this.grantedTicks = duration;

        target.m_7292_(new MobEffectInstance(AwakenEffects.MARIONETTE.get(), duration, 0, false, true, true));
        // Stores the caster as owner of the MARIONETTE effect, which puppeteerOf reads back later.
        EffectOwners.set(target, AwakenEffects.MARIONETTE.get(), entity);
        // Briefly seal the puppet's own abilities.
        target.m_7292_(new MobEffectInstance(AwakenEffects.ABILITY_SEAL.get(), ABILITY_SEAL_TIME, 0, false, true, true));
        target.m_9236_().m_5594_(null, target.m_20183_(), AwakenSounds.SHADOW_MARIONETTE_SEIZE.get(), SoundSource.PLAYERS, 2f, 1f);

        // The instance itself is the listener, so from here on onPuppetAttack receives every
        // LivingAttackEvent until the instance is unregistered.
        if (!isEventRegistered) {
            MinecraftForge.EVENT_BUS.register(this);
            isEventRegistered = true;
        }

        // Control lasts as long as the MARIONETTE effect applied above, unless onPuppetTick stops
        // it early.
        continuousComponent.startContinuity(entity, duration);
    }

    /**
     * Registered as a can-use check, so a cast with no valid target fails with a message instead
     * of reaching onUse.
     */
    private static Result requiresShadowlessTarget(LivingEntity entity, IAbility ability) {
        if (findShadowlessTarget(entity) == null)
            return Result.fail(Component.m_237115_(AwakenI18nAbilities.ABILITY_MESSAGE_NO_SHADOWLESS_TARGET));
        return Result.success();
    }

    /**
     * Finds the enemy within {@link #RANGE} that the user is looking at and has no shadow,
     * seizing the closest such target so the cast picks a clear subject.
     */
    private static LivingEntity findShadowlessTarget(LivingEntity user) {
        // Builds a segment from the eyes, RANGE blocks along the look direction, and scans living
        // entities in the user's box grown by RANGE on each side.
        Vec3 eyes = user.m_146892_();
        Vec3 end = eyes.m_82549_(user.m_20154_().m_82490_(RANGE));
        AABB box = user.m_20191_().m_82400_(RANGE);

        LivingEntity best = null;
        double bestDist = Double.MAX_VALUE;
        for (LivingEntity e : user.m_9236_().m_45976_(LivingEntity.class, box)) {
            // Skips the user, anything with a shadow, mobs or players that Masters reports as
            // already taken or held for this user, and anything that isn't an enemy.
            if (e == user || KageAwakenHelper.hasShadow(e))
                continue;
            if (e instanceof Mob mob && Masters.isTaken(mob, user))
                continue;
            if (e instanceof Player he && Masters.isHeld(he, user))
                continue;
            if (!AkumaTargeting.isEnemy(user, e))
                continue;
            // A candidate counts as looked at if its box, grown by 0.5, contains the eyes or is
            // crossed by the segment, so a slightly off aim still selects it.
            AABB bb = e.m_20191_().m_82400_(0.5);
            if (!bb.m_82390_(eyes) && bb.m_82371_(eyes, end).isEmpty())
                continue;
            // Keeps the candidate with the lowest m_20280_ value. The comparison is strict, so on
            // a tie the entity seen first wins; null is returned when nothing qualifies.
            double d = user.m_20280_(e);
            if (d < bestDist) {
                bestDist = d;
                best = e;
            }
        }
        return best;
    }

    /**
     * Every {@link #RETARGET_INTERVAL} ticks, a mob puppet without a valid target hunts the
     * nearest enemy in range by setting its AI target.
     */
    private void onPuppetTick(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_())
            return;

        // Stops control as soon as the body can't be found, isn't alive or has a shadow again, and
        // stopping triggers onPuppetEnd.
        LivingEntity puppet = resolvePuppet(entity);
        if (puppet == null) {
            continuousComponent.stopContinuity(entity);
            return;
        }

        // A puppet that isn't a Mob, such as a player, has no AI target to steer and is only
        // restrained through onPuppetAttack.
        if (!(puppet instanceof Mob mob))
            return;

        LivingEntity current = mob.m_5448_();
        // Drop the target if it's no longer an enemy of the user (e.g. it targeted the user or
        // one of the user's allies), so a new enemy can be picked.
        if (current != null && !AkumaTargeting.isEnemy(entity, current)) {
            mob.m_6710_(null);
            current = null;
        }
        // A live enemy target is kept, so the scan below only runs when the mob has no such
        // target.
        if (current != null && current.m_6084_())
            return;

        // Only run the scan every RETARGET_INTERVAL ticks
        if ((continuousComponent.getContinueTime() % RETARGET_INTERVAL) != 0)
            return;

        // TargetHelper filters the area around the puppet with DEFAULT_AREA_CHECK relative to the
        // user. The puppet and the user are skipped, and the nearest entity left becomes the AI
        // target. For example, candidates with m_20280_ values 9 and 4 give the one at 4.
        List<LivingEntity> targets = TargetHelper.getEntitiesInArea(puppet.m_9236_(), entity,
                puppet.m_20182_(), PUPPET_HUNT_RANGE, TargetPredicate.DEFAULT_AREA_CHECK, LivingEntity.class);
        LivingEntity best = null;
        double bestDist = Double.MAX_VALUE;
        for (LivingEntity t : targets) {
            if (t == puppet || t == entity)
                continue;
            double d = puppet.m_20280_(t);
            if (d < bestDist) {
                bestDist = d;
                best = t;
            }
        }
        if (best != null)
            mob.m_6710_(best);
    }

    /**
     * Unregisters from the bus and clears the puppet link once the puppeteer has been removed
     * (e.g. died or logged out).
     */
    private boolean leaveBusIfStale() {
        // Reacts only while an owner is stored and m_213877_ reports true for it. Returning true
        // tells onPuppetAttack to ignore the event.
        if (this.owner != null && this.owner.m_213877_()) {
            if (isEventRegistered) {
                MinecraftForge.EVENT_BUS.unregister(this);
                isEventRegistered = false;
            }
            this.puppetId = null;
            this.owner = null;
            return true;
        }
        return false;
    }

    /** The user's puppet can't hit anyone who isn't an enemy of the user. Only reacts to the user's own puppet. */
    @SubscribeEvent
    public void onPuppetAttack(LivingAttackEvent event) {
        // Every registered instance sees every attack, so a stale instance leaves the bus first
        // and the rest filter by their own puppetId.
        if (leaveBusIfStale())
            return;
        if (this.owner == null || puppetId == null)
            return;
        if (event.getEntity().m_9236_().m_5776_())
            return;
        Entity attacker = event.getSource().m_7639_();
        // Only attacks whose m_7639_ entity carries this instance's puppet UUID are considered.
        if (attacker == null || !puppetId.equals(attacker.m_20148_()))
            return;
        // Attacks on enemies of the owner go through. Any other attack, including one on the owner
        // or their allies, is cancelled, and a player puppet gets a message.
        if (AkumaTargeting.isEnemy(this.owner, event.getEntity()))
            return;
        event.setCanceled(true);
        if (attacker instanceof Player player)
            player.m_5661_(Component.m_237115_(AwakenI18nAbilities.ABILITY_MESSAGE_STRINGS_HOLD_YOU), true);
    }

    /** Resolves the seized puppet body via the owner's level. */
    private LivingEntity findPuppetBody(LivingEntity ownerEntity) {
        // Returns null when no UUID is stored, when the owner's level isn't a ServerLevel, or when
        // the entity found isn't living.
        if (puppetId == null || !(ownerEntity.m_9236_() instanceof ServerLevel level))
            return null;
        Entity body = level.m_8791_(puppetId);
        return body instanceof LivingEntity le ? le : null;
    }

    private LivingEntity resolvePuppet(LivingEntity ownerEntity) {
        LivingEntity puppet = findPuppetBody(ownerEntity);
        if (puppet == null || !puppet.m_6084_())
            return null;
        // If the puppet suddenly gained a shadow, let it go (rule: shadowless targets only).
        if (KageAwakenHelper.hasShadow(puppet))
            return null;
        return puppet;
    }

    /**
     * Effect removal, the release sound and the cooldown sit inside the level check, while the
     * reset of grantedTicks, the bus registration and the puppet link below always run. For
     * example, a person held 300 ticks gets a 600 tick cooldown, and a beast held 3600 gets 3600.
     */
    private void onPuppetEnd(LivingEntity entity, IAbility ability) {
        if (!entity.m_9236_().m_5776_()) {
            LivingEntity puppet = findPuppetBody(entity);
            if (puppet != null) {
                puppet.m_21195_(AwakenEffects.MARIONETTE.get());
                puppet.m_21195_(AwakenEffects.ABILITY_SEAL.get());
                if (puppet instanceof Mob mob)
                    mob.m_6710_(null);
                puppet.m_9236_().m_5594_(null, puppet.m_20183_(), AwakenSounds.SHADOW_MARIONETTE_RELEASE.get(),
                        SoundSource.PLAYERS, 1.6f, 1f);
            }
            // Cooldown scales with the granted ticks, never below MIN_COOLDOWN.
            cooldownComponent.startCooldown(entity, Math.max(MIN_COOLDOWN, grantedTicks));
        }
        // Reset so that an end without a fresh onUse falls back to MIN_COOLDOWN.
        grantedTicks = 0;

        // Leave the bus now the puppet link is gone — we must not keep receiving attacks after this.
        if (isEventRegistered) {
            MinecraftForge.EVENT_BUS.unregister(this);
            isEventRegistered = false;
        }
        this.puppetId = null;
        this.owner = null;
    }

    /** Caster UUID for a body bound by Marionette, for other handlers. */
    @Nullable
    public static UUID puppeteerOf(LivingEntity body) {
        // Returns null when the body lacks the MARIONETTE effect; otherwise it returns the id
        // EffectOwners stored in onUse.
        return body.m_21023_(AwakenEffects.MARIONETTE.get()) ? EffectOwners.getId(body, AwakenEffects.MARIONETTE.get()) : null;
    }
}
