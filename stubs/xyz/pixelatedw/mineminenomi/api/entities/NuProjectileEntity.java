// Stand-in for Mine Mine no Mi's NuProjectileEntity: an ability projectile that flies, hits entities/blocks and expires.
package xyz.pixelatedw.mineminenomi.api.entities;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.IDamageSourceHandler;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.protection.ProtectedArea;
import xyz.pixelatedw.mineminenomi.data.world.ProtectedAreasData;

/**
 * Each tick (m_8119_): runs the tick callbacks, moves by its motion (applying gravity), stops at the first
 * block in the way (block hit: callbacks then m_8060_) unless it passes through blocks, hits the living
 * entities its swept box touches, once per pass (entity hit: callbacks, then m_5790_, which deals getDamage even when
 * a callback discarded the projectile), and is discarded after maxLife ticks.
 */
public class NuProjectileEntity extends Projectile {

    /** Entity hit callback; its method has the name of Projectile's onHitEntity so a projectile can implement it itself. */
    @FunctionalInterface
    public interface IOnHitEntityEvent {
        void m_5790_(EntityHitResult hit);
    }

    /** Block hit callback; named like Projectile's onHitBlock. */
    @FunctionalInterface
    public interface IOnHitBlockEvent {
        void m_8060_(BlockHitResult hit);
    }

    @FunctionalInterface
    public interface IOnTickEvent {
        void onTick();
    }

    private final AbilityComponent.EventList<IOnHitEntityEvent> entityHitEvents = new AbilityComponent.EventList<>();
    private final AbilityComponent.EventList<IOnHitBlockEvent> blockHitEvents = new AbilityComponent.EventList<>();
    private final AbilityComponent.EventList<IOnTickEvent> tickEvents = new AbilityComponent.EventList<>();
    private final Set<UUID> hitEntities = new HashSet<>();
    @Nullable
    private LivingEntity owner;
    @Nullable
    private IAbility parent;
    private float damage;
    private int maxLife = 64;
    private int life;
    private float gravity;
    private boolean passThroughEntities;
    private boolean passThroughBlocks;
    private boolean fist;
    private boolean affectedByHardening;
    private double collisionX = 0.5, collisionY = 0.5, collisionZ = 0.5;

    @SuppressWarnings("unchecked")
    public NuProjectileEntity(EntityType type, Level level) {
        super((EntityType<? extends Projectile>) type, level);
    }

    @SuppressWarnings("unchecked")
    public NuProjectileEntity(EntityType type, Level level, @Nullable LivingEntity owner, @Nullable IAbility ability) {
        super((EntityType<? extends Projectile>) type, level);
        this.owner = owner;
        this.parent = ability;
        if (owner != null)
            this.m_6034_(owner.m_20185_(), owner.m_20188_() - 0.1, owner.m_20189_());
    }

    // ---- callbacks ----

    public void addEntityHitEvent(int priority, IOnHitEntityEvent event) {
        this.entityHitEvents.add(priority, event);
    }

    public void addBlockHitEvent(int priority, IOnHitBlockEvent event) {
        this.blockHitEvents.add(priority, event);
    }

    public void addTickEvent(int priority, IOnTickEvent event) {
        this.tickEvents.add(priority, event);
    }

    // ---- settings ----

    public void setDamage(float damage) {
        this.damage = damage;
    }

    public float getDamage() {
        return this.damage;
    }

    public void setMaxLife(int maxLife) {
        this.maxLife = maxLife;
    }

    public int getMaxLife() {
        return this.maxLife;
    }

    public void setGravity(float gravity) {
        this.gravity = gravity;
    }

    public void setPassThroughEntities() {
        this.passThroughEntities = true;
    }

    public void setPassThroughEntities(boolean flag) {
        this.passThroughEntities = flag;
    }

    public boolean isPassThroughEntities() {
        return this.passThroughEntities;
    }

    public boolean isPassThroughBlocks() {
        return this.passThroughBlocks;
    }

    public void setPassThroughBlocks() {
        this.passThroughBlocks = true;
    }

    public void setFist() {
        this.fist = true;
    }

    /** Marks the projectile as one Busoshoku hardening strengthens. */
    public void isAffectedByHardening() {
        this.affectedByHardening = true;
    }

    public void setEntityCollisionSize(double size) {
        this.setEntityCollisionSize(size, size, size);
    }

    public void setEntityCollisionSize(double x, double y, double z) {
        this.collisionX = x;
        this.collisionY = y;
        this.collisionZ = z;
    }

    @Nullable
    public LivingEntity getOwner() {
        return this.owner;
    }

    public void setOwner(@Nullable LivingEntity owner) {
        this.owner = owner;
    }

    /** Projectile's getOwner. */
    @Nullable
    public Entity m_19749_() {
        // This returns only the field set by the constructor or setOwner(LivingEntity), unlike
        // Minecraft's Projectile, whose getOwner finds the owner by the UUID that
        // Projectile.setOwner(Entity) stores.
        return this.owner;
    }

    public Optional<IAbility> getParent() {
        return Optional.ofNullable(this.parent);
    }

    /** False when the hit entity stands in a protected area that forbids abilities. */
    public boolean canHurtInProtectedArea(EntityHitResult hit) {
        Entity e = hit.m_82443_();
        ProtectedArea area = ProtectedAreasData.get(this.m_9236_()).getProtectedArea((int) e.m_20185_(), (int) e.m_20186_(), (int) e.m_20189_()).orElse(null);
        return area == null || area.canUseAbilities();
    }

    /** The ability damage source of this projectile (caused by its owner). */
    public DamageSource getDamageSource() {
        AbilityCore<?> core = this.parent != null ? this.parent.getCore() : null;
        DamageSource source = IDamageSourceHandler.abilitySource(this, this.owner, core);
        IDamageSourceHandler handler = IDamageSourceHandler.getHandler(source);
        handler.addType(this.fist ? SourceType.FIST : SourceType.PROJECTILE);
        return source;
    }

    // ---- behaviour ----

    /** Default entity hit: damage the target, then stop unless passing through entities. */
    public void m_5790_(EntityHitResult hit) {
        Entity target = hit.m_82443_();
        if (target instanceof LivingEntity living && target != this.owner && this.damage > 0) {
            DamageSource source = this.getDamageSource();
            IDamageSourceHandler.getHandler(source).addAbilityDamage(this.damage, this.parent != null ? this.parent.getCore() : null);
            living.m_6469_(source, this.damage);
        }
        if (!this.passThroughEntities)
            this.m_146870_();
    }

    /** Default block hit: stop unless passing through blocks. */
    public void m_8060_(BlockHitResult hit) {
        if (!this.passThroughBlocks)
            this.m_146870_();
    }

    public void m_8119_() {
        Vec3 start = this.m_20182_();
        Vec3 motion = this.m_20184_();
        super.m_8119_();
        if (!this.m_6084_())
            return;
        for (IOnTickEvent e : this.tickEvents.snapshot())
            e.onTick();
        if (!this.m_6084_() || this.m_9236_().m_5776_())
            return;
        this.nuTick(start, motion);
    }

    /** Server-side movement and hits of one tick (start/motion: position and motion before the tick). */
    protected void nuTick(Vec3 start, Vec3 motion) {
        Vec3 end = this.m_20182_();
        if (end.m_82557_(start) < 1.0E-9 && motion.m_82556_() > 0) {
            end = start.m_82549_(motion);
            this.m_6034_(end.f_82479_, end.f_82480_, end.f_82481_);
        }

        // blocks in the way
        BlockHitResult blockHit = null;
        if (end.m_82557_(start) > 0) {
            BlockHitResult clip = this.m_9236_().m_45547_(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
            if (clip != null && clip.m_6662_() == HitResult.Type.BLOCK) {
                blockHit = clip;
                if (!this.passThroughBlocks) {
                    end = clip.m_82450_();
                    this.m_6034_(end.f_82479_, end.f_82480_, end.f_82481_);
                }
            }
        }

        // blocks it passes through (Block.entityInside), checked along the path in half-block steps
        Vec3 path = end.m_82546_(start);
        for (int i = 1, steps = Math.max(1, (int) Math.ceil(path.m_82553_() / 0.5)); i <= steps && this.m_6084_(); i++) {
            Vec3 p = start.m_82549_(path.m_82490_((double) i / steps));
            this.m_6034_(p.f_82479_, p.f_82480_, p.f_82481_);
            this.m_20101_();
        }
        if (!this.m_6084_())
            return;

        // entities on the path
        AABB swept = new AABB(Math.min(start.f_82479_, end.f_82479_), Math.min(start.f_82480_, end.f_82480_), Math.min(start.f_82481_, end.f_82481_),
                Math.max(start.f_82479_, end.f_82479_), Math.max(start.f_82480_, end.f_82480_), Math.max(start.f_82481_, end.f_82481_))
                .m_82377_(this.collisionX, this.collisionY, this.collisionZ);
        List<LivingEntity> candidates = new ArrayList<>(this.m_9236_().m_45976_(LivingEntity.class, swept));
        candidates.sort((a, b) -> Double.compare(a.m_20182_().m_82557_(start), b.m_20182_().m_82557_(start)));
        Set<UUID> touching = new HashSet<>();
        for (LivingEntity target : candidates) {
            if (target == this.owner || !target.m_6084_() || !touching.add(target.m_20148_()) || !this.hitEntities.add(target.m_20148_()))
                continue;
            this.dispatchEntityHit(new EntityHitResult(target));
            if (!this.m_6084_())
                return;
        }
        this.hitEntities.retainAll(touching); // one hit per pass: an entity it left is hit again on a later pass

        if (blockHit != null) {
            this.dispatchBlockHit(blockHit);
            if (!this.m_6084_())
                return;
        }

        if (this.gravity != 0) {
            Vec3 m = this.m_20184_();
            this.m_20256_(new Vec3(m.f_82479_, m.f_82480_ - this.gravity, m.f_82481_));
        }

        if (++this.life >= this.maxLife)
            this.m_146870_();
    }

    /** Block hit: the callbacks, then m_8060_. */
    protected void dispatchBlockHit(BlockHitResult hit) {
        for (IOnHitBlockEvent e : this.blockHitEvents.snapshot())
            e.m_8060_(hit);
        if (this.m_6084_())
            this.m_8060_(hit);
    }

    /** Runs the entity hit callbacks only. */
    public void triggerEntityHitEvents(EntityHitResult hit) {
        for (IOnHitEntityEvent e : this.entityHitEvents.snapshot())
            e.m_5790_(hit);
    }

    /** Entity hit: the callbacks, then m_5790_, also when a callback discarded the projectile (its damage still lands). */
    protected void dispatchEntityHit(EntityHitResult hit) {
        this.triggerEntityHitEvents(hit);
        this.m_5790_(hit);
    }

    protected void m_8097_() {
    }

    /**
     * Without a super call this reads none of Projectile's own save data (the owner's UUID),
     * unlike Projectile's method, which restores it.
     */
    public void m_7378_(CompoundTag nbt) {
        this.damage = nbt.m_128457_("damage");
        this.maxLife = nbt.m_128451_("maxLife");
        this.life = nbt.m_128451_("life");
    }

    /**
     * Without a super call the owner's UUID is not written, unlike Projectile's method, which
     * saves it.
     */
    public void m_7380_(CompoundTag nbt) {
        nbt.m_128350_("damage", this.damage);
        nbt.m_128405_("maxLife", this.maxLife);
        nbt.m_128405_("life", this.life);
    }
}
