// Stand-in for Minecraft 1.20.1's DamageSources: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.damagesource;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;

/** The damage-source factory of a level (Level.damageSources()); sources without entities are cached. */
public class DamageSources {
    private final Registry<DamageType> damageTypes;
    private final Map<ResourceKey<DamageType>, DamageSource> plain = new HashMap<>();

    public DamageSources(RegistryAccess registryAccess) {
        this.damageTypes = registryAccess.m_175515_(Registries.f_268580_);
    }

    /** source(key): one shared instance per key */
    public DamageSource source(ResourceKey<DamageType> key) {
        // Every keyless call for a key returns the same cached instance. The game builds the
        // keyless shortcuts once in its constructor, but its source(key) makes a new DamageSource
        // on each call.
        return plain.computeIfAbsent(key, k -> new DamageSource(damageTypes.m_246971_(k)));
    }

    /** source(key, entity) */
    public DamageSource source(ResourceKey<DamageType> key, @Nullable Entity entity) {
        return new DamageSource(damageTypes.m_246971_(key), entity);
    }

    /** source(key, direct, causing) */
    public DamageSource source(ResourceKey<DamageType> key, @Nullable Entity direct, @Nullable Entity causing) {
        return new DamageSource(damageTypes.m_246971_(key), direct, causing);
    }

    /** inFire() */
    public DamageSource m_269387_() { return source(DamageTypes.IN_FIRE); }

    /** lightningBolt() */
    public DamageSource m_269548_() { return source(DamageTypes.LIGHTNING_BOLT); }

    /** onFire() */
    public DamageSource m_269549_() { return source(DamageTypes.ON_FIRE); }

    /** lava() */
    public DamageSource m_269233_() { return source(DamageTypes.LAVA); }

    /** inWall() */
    public DamageSource m_269318_() { return source(DamageTypes.IN_WALL); }

    /** drown() */
    public DamageSource m_269063_() { return source(DamageTypes.f_268722_); }

    /** fall() */
    public DamageSource m_268989_() { return source(DamageTypes.f_268671_); }

    /** flyIntoWall() */
    public DamageSource m_269515_() { return source(DamageTypes.FLY_INTO_WALL); }

    /** fellOutOfWorld() */
    public DamageSource m_269341_() { return source(DamageTypes.FELL_OUT_OF_WORLD); }

    /** generic() */
    public DamageSource m_269264_() { return source(DamageTypes.GENERIC); }

    /** magic() */
    public DamageSource m_269425_() { return source(DamageTypes.MAGIC); }

    /** wither() */
    public DamageSource m_269251_() { return source(DamageTypes.WITHER); }

    /** freeze() */
    public DamageSource freeze() { return source(DamageTypes.f_268444_); }

    /** mobAttack(LivingEntity) */
    public DamageSource m_269333_(LivingEntity mob) { return source(DamageTypes.f_268464_, mob); }

    /** playerAttack(Player) */
    public DamageSource m_269075_(Player player) { return source(DamageTypes.f_268566_, player); }

    /** arrow(AbstractArrow, owner) */
    public DamageSource m_269418_(AbstractArrow arrow, @Nullable Entity owner) { return source(DamageTypes.ARROW, arrow, owner); }

    /** thrown(projectile, owner) */
    public DamageSource m_269390_(Entity projectile, @Nullable Entity owner) { return source(DamageTypes.THROWN, projectile, owner); }

    /** indirectMagic(direct, causing) */
    public DamageSource m_269104_(Entity direct, @Nullable Entity causing) { return source(DamageTypes.INDIRECT_MAGIC, direct, causing); }

    /** fallingBlock(entity) */
    public DamageSource fallingBlock(Entity entity) { return source(DamageTypes.FALLING_BLOCK, entity); }
}
