/*
 * Turns the user into a door for a toggled stretch of time. While it is active, the door absorbs
 * most physical hits and, on the server, removes nearby projectiles that were not fired by the
 * user or a non-enemy, after saving their data. Using the ability starts or stops the continuous
 * phase. The start event shows the overlay and animation, the tick event fills storedProjectiles,
 * and the end event rebuilds each saved projectile at the user's eyes, aimed along the look
 * direction, then clears the list and starts the cooldown. The damage hook reads the same
 * continuity state, and saveAdditional/loadAdditional carry storedProjectiles across saves.
 */
package com.garrezo.awakenawakennomi.abilities.doadoanomi;

import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DamageTakenComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.SkinOverlayComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.IDamageSourceHandler;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModSounds;

public class LivingGateAbility extends Ability {

    /**
     * Length of one continuous phase in ticks, passed to startContinuity and shown in the tooltip.
     */
    private static final float ABILITY_DURATION = 200.0F;
    private static final float COOLDOWN = 600.0F;
    /**
     * Blocks added on every side of the user's bounding box: a 0.6-wide box grows to 6.6 wide, so
     * projectiles up to about 3 blocks away are caught.
     */
    private static final double INTERCEPTION_RADIUS = 3.0D;

    private static final AbilityOverlay OVERLAY = new AbilityOverlay.Builder()
            .setColor(DoaAwakenHelper.COLOR)
            .setRenderType(AbilityOverlay.RenderType.ENERGY)
            .build();

    private static final Component[] DESCRIPTION = AbilityHelper.registerDescriptionText("awakenawakennomi", "living_gate",
            ImmutablePair.of("The user turns into a door, blocking physical attacks and swallowing incoming projectiles", null),
            ImmutablePair.of("When the door closes it fires every projectile back at 1.5x speed where the user is looking.", null));

    public static final RegistryObject<AbilityCore<LivingGateAbility>> INSTANCE = AwakenRegistry.registerAbility("living_gate", "Living Gate",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, LivingGateAbility::new)
                    .setUnlockCheck(DoaAwakenHelper::canUnlock)
                    .addDescriptionLine(DESCRIPTION)
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), ContinuousComponent.getTooltip(ABILITY_DURATION))
                    .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/doa/living_gate.png"))
                    .build("awakenawakennomi"));

    private final ContinuousComponent continuousComponent;
    private final SkinOverlayComponent skinOverlayComponent;
    private final DamageTakenComponent damageTakenComponent;
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /**
     * Projectiles swallowed during the current phase, in the order they were caught; only the
     * server adds to it, it is emptied when the phase ends, and it is written to and read from
     * NBT.
     */
    private final List<StoredProjectileData> storedProjectiles = new ArrayList<>();
    /**
     * Ticks left before the block sound may play again; set to 10 on a blocked hit and lowered by
     * one per tick until it reaches 0.
     */
    private float protTimer;

    /**
     * Wires the damage hook, the start, tick and end events of the continuous component, and the
     * use event that toggles it.
     */
    public LivingGateAbility(AbilityCore<LivingGateAbility> core) {
        super(core);

        this.skinOverlayComponent = new SkinOverlayComponent(this, OVERLAY);
        this.damageTakenComponent = new DamageTakenComponent(this)
                .addOnAttackEvent(this::onDamageTakenEvent);
        this.continuousComponent = new ContinuousComponent(this, true)
                .addStartEvent(this::onStartContinuity)
                .addTickEvent(this::onTick)
                .addEndEvent(this::onEndContinuity);

        this.addComponents(this.continuousComponent, this.skinOverlayComponent, this.damageTakenComponent, this.animationComponent);

        this.addUseEvent(this::onUseEvent);
    }

    private void onStartContinuity(LivingEntity entity, IAbility ability) {
        // Reset so the first blocked hit of a new phase plays its sound right away.
        protTimer = 0;
        this.skinOverlayComponent.showAll(entity);
        this.animationComponent.start(entity, ModAnimations.CROSSED_ARMS);
        // Sound is played only on the server; a null player makes the level send it to every
        // nearby player, the user included.
        if (!entity.m_9236_().m_5776_()) {
            entity.m_9236_().m_5594_(null, entity.m_20183_(),
                    ModSounds.DOA_IN_SFX.get(), SoundSource.PLAYERS, 1.5F, 0.8F);
        }
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Toggling happens only on the server; using it again before the 200 ticks run out closes
        // the door early, which runs the end event and fires the stored projectiles.
        if (entity.m_9236_().m_5776_()) return;
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
        } else {
            this.continuousComponent.startContinuity(entity, ABILITY_DURATION);
        }
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Runs on both sides, before the client check, so the counter keeps falling wherever the
        // damage hook reads it.
        if (protTimer > 0) protTimer--;

        if (entity.m_9236_().m_5776_()) return;

        // Swallow nearby projectiles that were not fired by the user or an ally
        AABB interceptBox = entity.m_20191_().m_82400_(INTERCEPTION_RADIUS);
        // Accepts a projectile if it is alive and not owned by the user, and its owner is either
        // absent or non-living (these are always taken) or a living entity that AkumaTargeting
        // counts as an enemy.
        List<Projectile> projectiles = entity.m_9236_().m_6443_(Projectile.class, interceptBox, p -> {
            if (!p.m_6084_() || p.m_19749_() == entity) return false;
            Entity shooter = p.m_19749_();
            return !(shooter instanceof LivingEntity owner) || AkumaTargeting.isEnemy(entity, owner);
        });

        for (Projectile projectile : projectiles) {
            // The full NBT is kept so the rebuilt entity keeps its own state; the velocity is kept
            // separately because only its length is reused on release.
            StoredProjectileData data = new StoredProjectileData(
                    projectile.m_6095_().m_20675_(),
                    projectile.m_20184_(),
                    projectile.serializeNBT()
            );
            storedProjectiles.add(data);
            // Discarding the original stops it from hitting the user and from being caught again
            // on the next tick.
            projectile.m_146870_();
        }

        // Every 10 game ticks while anything is held, a small particle puff shows that the door is
        // carrying projectiles.
        if (entity.m_9236_().m_46467_() % 10 == 0 && !storedProjectiles.isEmpty() && entity.m_9236_() instanceof ServerLevel sw) {
            sw.m_8767_(ParticleTypes.f_123760_,
                    entity.m_20185_(), entity.m_20186_() + 1, entity.m_20189_(),
                    10, 0.5, 0.5, 0.5, 0.1);
        }
    }

    private void onEndContinuity(LivingEntity entity, IAbility ability) {
        this.skinOverlayComponent.hideAll(entity);
        this.animationComponent.stop(entity);

        // On the client only the visuals and the cooldown are handled, since the stored list is
        // filled only on the server.
        if (entity.m_9236_().m_5776_()) {
            this.cooldownComponent.startCooldown(entity, COOLDOWN);
            return;
        }

        Vec3 lookDirection = entity.m_20154_();
        // Release point is 2 blocks out from the eyes along the look vector.
        Vec3 spawnPos = entity.m_146892_().m_82549_(lookDirection.m_82490_(2.0D));

        for (StoredProjectileData data : storedProjectiles) {
            // Each projectile is rebuilt in its own try block, so a tag that throws only skips
            // that one and the rest are still fired.
            try {
                // The stored tag is edited in place; the list is cleared after the loop, so each
                // tag is used once.
                CompoundTag nbt = data.nbt;

                ListTag posList = new ListTag();
                posList.add(DoubleTag.m_128500_(spawnPos.f_82479_));
                posList.add(DoubleTag.m_128500_(spawnPos.f_82480_));
                posList.add(DoubleTag.m_128500_(spawnPos.f_82481_));
                // Pos and Motion overwrite the values saved when the projectile was caught, so the
                // entity loads at the release point with the new velocity.
                nbt.m_128365_("Pos", posList);

                // The look vector has length 1, so the new speed is 1.5 times the old: a
                // projectile caught at speed 2.0 leaves at 3.0 along the look direction, whatever
                // way it was flying before.
                Vec3 newVelocity = lookDirection.m_82490_(data.originalVelocity.m_82553_() * 1.5D);
                ListTag motionList = new ListTag();
                motionList.add(DoubleTag.m_128500_(newVelocity.f_82479_));
                motionList.add(DoubleTag.m_128500_(newVelocity.f_82480_));
                motionList.add(DoubleTag.m_128500_(newVelocity.f_82481_));
                nbt.m_128365_("Motion", motionList);

                // Owner is written as a UUID so the loaded projectile treats the user as its
                // shooter, which also keeps the filter above from swallowing it again.
                nbt.m_128362_("Owner", entity.m_20148_());

                // Builds the entity from the edited tag; the callback also moves it to the release
                // point, facing the user's yaw and pitch.
                Entity newProjectile = EntityType.m_20645_(nbt, entity.m_9236_(), loadedEntity -> {
                    loadedEntity.m_7678_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_, entity.m_146908_(), entity.m_146909_());
                    return loadedEntity;
                });

                // A null result means no entity could be built from the tag, and that projectile
                // is dropped.
                if (newProjectile != null) {
                    if (newProjectile instanceof AbstractArrow arrow) {
                        // Keep the arrow's pickup rule when changing its owner
                        AbstractArrow.Pickup pickup = arrow.f_36705_;
                        arrow.m_5602_(entity);
                        arrow.f_36705_ = pickup;
                    }
                    entity.m_9236_().m_7967_(newProjectile);
                }
            } catch (Exception ignored) {
            }
        }

        // Release particles and sound happen only if something was stored.
        if (!storedProjectiles.isEmpty()) {
            if (entity.m_9236_() instanceof ServerLevel sw) {
                sw.m_8767_(ParticleTypes.f_123760_,
                        entity.m_20185_(), entity.m_20186_() + 1, entity.m_20189_(),
                        30, 0.5, 0.5, 0.5, 0.3);
            }
            entity.m_9236_().m_5594_(null, entity.m_20183_(),
                    ModSounds.DOA_OUT_SFX.get(), SoundSource.PLAYERS, 0.5F, 1.5F);
        }

        storedProjectiles.clear();
        // Starts the 600-tick cooldown on every server-side end, after the list has been emptied.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    public float onDamageTakenEvent(LivingEntity entity, IAbility ability, DamageSource damageSource, float damage) {
        // Outside the active phase, damage passes through untouched.
        if (!this.continuousComponent.isContinuous()) return damage;

        IDamageSourceHandler handler = IDamageSourceHandler.getHandler(damageSource);

        // Unavoidable sources, explosions and shockwaves are never blocked, even if they also
        // carry a physical type.
        if (handler.isUnavoidable() || handler.hasElement(SourceElement.EXPLOSION) || handler.hasElement(SourceElement.SHOCKWAVE)) {
            return damage;
        }

        boolean isDamageTaken = true;

        // A source of either of the two vanilla damage types, or one in the vanilla tag, is
        // blocked outright. Any other source is blocked only if its handler reports one of the
        // listed types: a handler with SLASH returns 0, while one with none of these returns the
        // full damage.
        if (!damageSource.m_276093_(DamageTypes.f_268566_) && !damageSource.m_276093_(DamageTypes.f_268464_) &&
                !damageSource.m_269533_(DamageTypeTags.f_268524_)) {
            if (handler.hasType(SourceType.BLUNT) || handler.hasType(SourceType.SLASH) || handler.hasType(SourceType.FIST) || handler.hasType(SourceType.PHYSICAL) ||
                    handler.hasType(SourceType.PROJECTILE) || handler.hasType(SourceType.INDIRECT) || handler.hasType(SourceType.BULLET)) {
                isDamageTaken = false;
            }
        } else {
            isDamageTaken = false;
        }

        if (isDamageTaken) return damage;

        // Blocked hits play the entry sound at a random pitch between 0.75 and 1.25, and protTimer
        // limits it to once per 10 ticks.
        if (protTimer <= 0) {
            entity.m_9236_().m_5594_(null, entity.m_20183_(),
                    ModSounds.DOA_IN_SFX.get(), SoundSource.PLAYERS, 1.0F, 0.75F + entity.m_217043_().m_188501_() / 2.0F);
            protTimer = 10.0F;
        }

        // Returning 0 cancels the whole hit.
        return 0;
    }

    @Override
    public void saveAdditional(CompoundTag nbt) {
        // Each entry becomes a compound holding the type string, the three velocity parts and the
        // full projectile NBT, collected under StoredProjectiles; an empty list is still written.
        ListTag projectileList = new ListTag();
        for (StoredProjectileData data : storedProjectiles) {
            CompoundTag projectileTag = new CompoundTag();
            projectileTag.m_128359_("Type", data.type);
            projectileTag.m_128347_("VelX", data.originalVelocity.f_82479_);
            projectileTag.m_128347_("VelY", data.originalVelocity.f_82480_);
            projectileTag.m_128347_("VelZ", data.originalVelocity.f_82481_);
            projectileTag.m_128365_("NBT", data.nbt);
            projectileList.add(projectileTag);
        }
        nbt.m_128365_("StoredProjectiles", projectileList);
    }

    @Override
    public void loadAdditional(CompoundTag nbt) {
        // Cleared first so that loading into an existing instance replaces the list instead of
        // appending to it.
        storedProjectiles.clear();
        // 9 is the NBT list tag id and 10 the compound id, so only a list of compounds is read; a
        // missing or wrongly typed key leaves the list empty.
        if (nbt.m_128425_("StoredProjectiles", 9)) {
            ListTag projectileList = nbt.m_128437_("StoredProjectiles", 10);
            for (int i = 0; i < projectileList.size(); i++) {
                CompoundTag projectileTag = projectileList.m_128728_(i);
                String type = projectileTag.m_128461_("Type");
                Vec3 velocity = new Vec3(
                        projectileTag.m_128459_("VelX"),
                        projectileTag.m_128459_("VelY"),
                        projectileTag.m_128459_("VelZ")
                );
                CompoundTag projectileNBT = projectileTag.m_128469_("NBT");
                storedProjectiles.add(new StoredProjectileData(type, velocity, projectileNBT));
            }
        }
    }

    /**
     * Snapshot of one swallowed projectile: a type string, its velocity when caught, and its full
     * serialized NBT.
     */
    private record StoredProjectileData(String type, Vec3 originalVelocity, CompoundTag nbt) {}
}
