// Stand-in for Mine Mine no Mi's AbilityExplosion: an ability explosion that really hurts, pushes and breaks what is in its radius.
package xyz.pixelatedw.mineminenomi.api.abilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.damagesources.IDamageSourceHandler;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.protection.DefaultProtectionRules;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;

/**
 * Not a subclass of Minecraft's Explosion here: it carries its own explode (m_46061_) that damages living
 * entities in the radius and, when enabled, removes blocks through the level. Every explosion that went
 * off is recorded in {@link #EXPLODED} for the harness.
 */
public class AbilityExplosion {
    /** Harness record: every explosion that went off, in order. */
    public static final List<AbilityExplosion> EXPLODED = Collections.synchronizedList(new ArrayList<>());

    private final Level level;
    @Nullable
    private final Entity source;
    @Nullable
    private final LivingEntity owner;
    @Nullable
    private final IAbility ability;
    private final double x;
    private final double y;
    private final double z;
    private final float size;
    private float staticDamage = -1;
    private boolean destroyBlocks = true;
    private boolean fireAfterExplosion;
    private boolean damageOwner = true;
    private boolean explosionSound = true;
    private boolean damageEntities = true;
    private boolean knockback = true;
    private int blocksAffectedLimit = -1;
    @Nullable
    private ParticleEffect<?> smokeParticles;
    @Nullable
    private ParticleEffect.Details smokeDetails;
    private final List<LivingEntity> hitEntities = new ArrayList<>();
    private final List<BlockPos> destroyedBlocks = new ArrayList<>();

    public AbilityExplosion(@Nullable Entity source, @Nullable LivingEntity owner, @Nullable IAbility ability, double x, double y, double z, float size) {
        this.source = source;
        this.owner = owner;
        this.ability = ability;
        this.level = source != null ? source.m_9236_() : owner.m_9236_();
        this.x = x;
        this.y = y;
        this.z = z;
        this.size = size;
    }

    public void setStaticDamage(float damage) {
        this.staticDamage = damage;
    }

    public void setDestroyBlocks(boolean destroyBlocks) {
        this.destroyBlocks = destroyBlocks;
    }

    public void setFireAfterExplosion(boolean fire) {
        this.fireAfterExplosion = fire;
    }

    public void setDamageOwner(boolean damageOwner) {
        this.damageOwner = damageOwner;
    }

    public void setExplosionSound(boolean sound) {
        this.explosionSound = sound;
    }

    public void setDamageEntities(boolean damageEntities) {
        this.damageEntities = damageEntities;
    }

    public void disableExplosionKnockback() {
        this.knockback = false;
    }

    public void setBlocksAffectedLimit(int limit) {
        this.blocksAffectedLimit = limit;
    }

    public void setSmokeParticles(@Nullable ParticleEffect<?> effect) {
        this.setSmokeParticles(effect, null);
    }

    public void setSmokeParticles(@Nullable ParticleEffect<?> effect, @Nullable ParticleEffect.Details details) {
        this.smokeParticles = effect;
        this.smokeDetails = details;
    }

    /** Explodes: hurts and pushes living entities in the radius, breaks blocks, records the blast. */
    public void m_46061_() {
        if (this.level.m_5776_())
            return;
        Vec3 center = new Vec3(this.x, this.y, this.z);
        double radius = Math.max(0.5, this.size);
        if (this.damageEntities) {
            DamageSource dmg = IDamageSourceHandler.abilitySource(this.source != null ? this.source : this.owner, this.owner,
                    this.ability != null ? this.ability.getCore() : null);
            IDamageSourceHandler handler = IDamageSourceHandler.getHandler(dmg);
            handler.addElement(SourceElement.EXPLOSION);
            handler.addType(SourceType.INDIRECT);
            AABB box = new AABB(this.x - radius, this.y - radius, this.z - radius, this.x + radius, this.y + radius, this.z + radius);
            for (LivingEntity target : this.level.m_45976_(LivingEntity.class, box)) {
                if (!target.m_6084_() || target == this.source)
                    continue;
                if (target == this.owner && !this.damageOwner)
                    continue;
                double dist = target.m_20182_().m_82554_(center);
                if (dist > radius)
                    continue;
                double exposure = 1.0 - dist / radius;
                // Damage here comes from the blast radius and the straight-line distance only.
                // Minecraft's Explosion instead scales its formula by twice the radius and by how
                // much of the target the blast can see, so walls give no cover in this stub. A
                // non-negative staticDamage replaces the formula entirely.
                float damage = this.staticDamage >= 0 ? this.staticDamage : (float) ((exposure * exposure + exposure) / 2.0 * 7.0 * radius + 1.0);
                if (damage > 0 && target.m_6469_(dmg, damage))
                    this.hitEntities.add(target);
                if (this.knockback) {
                    Vec3 push = target.m_20182_().m_82546_(center);
                    push = push.m_82556_() < 1.0E-4 ? new Vec3(0, 1, 0) : push.m_82541_();
                    target.m_20256_(target.m_20184_().m_82549_(push.m_82490_(exposure)));
                    target.f_19864_ = true;
                }
                // With fire enabled, this stub only sets hit entities alight for four seconds,
                // unlike Minecraft's Explosion, which places fire blocks in the blast area
                // instead.
                if (this.fireAfterExplosion)
                    target.m_20254_(4);
            }
        }
        if (this.destroyBlocks) {
            int r = (int) Math.ceil(radius);
            BlockPos c = BlockPos.m_274561_(this.x, this.y, this.z);
            outer:
            for (int dx = -r; dx <= r; dx++) {
                for (int dy = -r; dy <= r; dy++) {
                    for (int dz = -r; dz <= r; dz++) {
                        if (dx * dx + dy * dy + dz * dz > radius * radius)
                            continue;
                        if (this.blocksAffectedLimit >= 0 && this.destroyedBlocks.size() >= this.blocksAffectedLimit)
                            break outer;
                        BlockPos pos = c.m_7918_(dx, dy, dz);
                        var state = this.level.m_8055_(pos);
                        if (state.m_60795_() || DefaultProtectionRules.CORE_FOLIAGE_ORE.isBanned(state))
                            continue;
                        if (state.m_60800_(this.level, pos) < 0)
                            continue;
                        // Every block in the sphere is removed outright, with no drops and no
                        // check of blast resistance; only air, protected states and unbreakable
                        // blocks are skipped. Minecraft's Explosion instead casts rays that each
                        // block's resistance weakens, and it can drop the blocks it breaks.
                        if (this.level.m_7471_(pos, false))
                            this.destroyedBlocks.add(pos);
                    }
                }
            }
        }
        if (this.smokeParticles != null)
            WyHelper.spawnParticleEffect(this.smokeParticles, this.source != null ? this.source : this.owner, this.x, this.y, this.z, this.smokeDetails);
        EXPLODED.add(this);
    }
}
