// Stand-in for Minecraft 1.20.1's LivingEntity: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;

/**
 * Health from the MAX_HEALTH attribute, the Forge hurt / heal / death / fall / knockback events, effects
 * ticking with their hooks, equipment, and a simple travel (motion with gravity and friction) each tick.
 */
public class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private float absorption;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private Entity lastHurtMob;
    private int lastHurtMobTimestamp;
    private DamageSource lastDamageSource;
    /** dead */
    protected boolean f_20890_;

    /** hurtTime */
    public int f_20916_;
    /** hurtDuration */
    public int f_20917_;
    /** deathTime */
    public int f_20919_;
    /** yBodyRot, yBodyRotO */
    public float f_20883_, f_20884_;
    /** yHeadRot, yHeadRotO */
    public float f_20885_, f_20886_;
    /** walkAnimation */
    public final WalkAnimationState f_267362_ = new WalkAnimationState();
    /** oAttackAnim, attackAnim */
    public float f_20920_, f_20921_;
    /** swinging, swingingArm, swingTime */
    public boolean f_20911_;
    public InteractionHand f_20912_;
    public int f_20913_;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.m_22297_(type));
        this.health = m_21233_();
    }

    /** createLivingAttributes() */
    public static AttributeSupplier.Builder m_21183_() {
        return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_).m_22266_(Attributes.f_22279_)
                .m_22266_(Attributes.f_22284_).m_22266_(Attributes.f_22285_);
    }

    // ---- tick ----

    /** tick(): posts LivingTickEvent (cancel skips the tick), then Entity tick, effects and aiStep */
    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.m_8119_();
        if (!m_213877_()) m_8107_();
        f_20884_ = f_20883_;
        f_20886_ = f_20885_;
        double dx = m_20185_() - f_19854_, dz = m_20189_() - f_19856_;
        f_267362_.m_267566_((float) Math.min(Math.sqrt(dx * dx + dz * dz) * 4.0, 1.0), 0.4F);
    }

    /** getAttackAnim(partialTicks) */
    public float m_21324_(float partial) {
        float d = f_20921_ - f_20920_;
        if (d < 0.0F) ++d;
        return f_20920_ + d * partial;
    }

    /** baseTick() */
    @Override
    public void m_6075_() {
        super.m_6075_();
        if (f_20916_ > 0) --f_20916_;
        if (f_19802_ > 0) --f_19802_;
        if (m_6084_()) {
            // Air drops one a tick under water with no water breathing or respiration check,
            // unlike Minecraft; at -20 it resets to 0 and deals 2 damage.
            if (m_5842_()) {
                m_20301_(m_20146_() - 1);
                if (m_20146_() == -20) {
                    m_20301_(0);
                    m_6469_(m_269291_().m_269063_(), 2.0F);
                }
            } else if (m_20146_() < m_6062_()) {
                m_20301_(Math.min(m_20146_() + 4, m_6062_()));
            }
        }
        if (m_21224_() && !m_213877_()) m_6153_();
        m_21217_();
    }

    /** tickDeath(): removed 20 ticks after dying */
    protected void m_6153_() {
        ++f_20919_;
        if (f_20919_ >= 20 && !m_213877_()) m_142687_(RemovalReason.KILLED);
    }

    /** aiStep() */
    public void m_8107_() {
        if (!m_21224_()) m_6140_();
        // Travel always gets a zero input here, so only existing motion moves the entity, unlike
        // Minecraft, which passes the mob's strafe, vertical and forward input.
        m_7023_(Vec3.f_82478_);
    }

    /** serverAiStep() */
    protected void m_6140_() {
    }

    /** travel(input): moves by the motion, then gravity and friction */
    public void m_7023_(Vec3 input) {
        Vec3 v = m_20184_();
        if (input.m_82556_() > 1.0E-7) v = v.m_82549_(input);
        m_6478_(MoverType.SELF, v);
        Vec3 after = m_20184_();
        double gravity = m_20068_() || f_19794_ ? 0.0 : 0.08;
        // Ground friction is fixed at 0.546 (0.6 times 0.91) for every block, unlike Minecraft,
        // which uses the friction of the block below.
        float friction = m_20096_() ? 0.546F : 0.91F;
        m_20334_(after.f_82479_ * friction, (after.f_82480_ - gravity) * 0.98, after.f_82481_ * friction);
    }

    /** updateSwingTime() */
    protected void m_21203_() {
        f_20920_ = f_20921_;
        if (f_20911_) {
            ++f_20913_;
            // The swing always lasts 6 ticks here, unlike Minecraft, where haste shortens and
            // mining fatigue lengthens it.
            if (f_20913_ >= 6) {
                f_20913_ = 0;
                f_20911_ = false;
            }
        } else {
            f_20913_ = 0;
        }
        f_20921_ = f_20913_ / 6.0F;
    }

    /** swing(hand) */
    public void m_6674_(InteractionHand hand) {
        m_21011_(hand, false);
    }

    /** swing(hand, updateSelf) */
    public void m_21011_(InteractionHand hand, boolean updateSelf) {
        if (!f_20911_ || f_20913_ >= 3 || f_20913_ < 0) {
            f_20913_ = -1;
            f_20911_ = true;
            f_20912_ = hand;
        }
    }

    @Override
    protected void m_6088_() {
        m_6469_(m_269291_().m_269341_(), 4.0F);
    }

    // ---- health and damage ----

    /** getHealth() */
    public float m_21223_() {
        return health;
    }

    /** setHealth(float): clamped to [0, max health] */
    public void m_21153_(float value) {
        this.health = Math.max(0.0F, Math.min(value, m_21233_()));
    }

    /** getMaxHealth() */
    public float m_21233_() {
        return (float) m_21133_(Attributes.f_22276_);
    }

    /** isDeadOrDying() */
    public boolean m_21224_() {
        return health <= 0.0F;
    }

    @Override
    public boolean m_6084_() {
        return !m_213877_() && health > 0.0F;
    }

    /** heal(float): posts LivingHealEvent, clamps to max health */
    public void m_5634_(float amount) {
        LivingHealEvent event = new LivingHealEvent(this, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        amount = event.getAmount();
        if (amount <= 0) return;
        if (health > 0.0F) m_21153_(health + amount);
    }

    /** getAbsorptionAmount() / setAbsorptionAmount(float) */
    public float m_6103_() {
        return absorption;
    }

    public void m_7911_(float amount) {
        this.absorption = Math.max(0.0F, amount);
    }

    /** getArmorValue() */
    public int m_21230_() {
        return (int) Math.floor(m_21133_(Attributes.f_22284_));
    }

    /**
     * hurt(source, amount): LivingAttackEvent (cancel = no hit, posted first as Forge does); refused while invulnerableTime > 10; then
     * actuallyHurt (LivingHurtEvent, armor, resistance, absorption, health); invulnerableTime 20, hurtTime 10;
     * knockback away from the attacker; LivingDeathEvent when health reaches 0.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_6673_(source) || m_9236_().m_5776_() || m_21224_()) return false;
        boolean ignoresCooldown = source.hasTagId("minecraft:bypasses_invulnerability") || source.hasTagId("minecraft:bypasses_cooldown");
        // LivingAttackEvent is posted only after the invulnerable, client and dead checks pass,
        // unlike Forge, which posts it before them.
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        // A hit during cooldown is refused outright here, unlike Minecraft, which still applies
        // the part of a stronger hit above the last damage.
        if (f_19802_ > 10 && !ignoresCooldown) return false;
        if (source.hasTagId("minecraft:is_fire") && m_21023_(MobEffects.f_19607_)) return false;
        f_19802_ = 20;
        m_6475_(source, amount);
        f_20917_ = 10;
        f_20916_ = 10;
        lastDamageSource = source;
        Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity living && attacker != this) {
            m_6703_(living);
            living.m_21335_(this);
        }
        if (attacker != null && attacker != this && !source.hasTagId("minecraft:is_explosion")) {
            double dx = attacker.m_20185_() - m_20185_();
            double dz = attacker.m_20189_() - m_20189_();
            while (dx * dx + dz * dz < 1.0E-4) {
                dx = (Math.random() - Math.random()) * 0.01;
                dz = (Math.random() - Math.random()) * 0.01;
            }
            m_147240_(0.4, dx, dz);
        }
        // No totem check runs before dying here, unlike Minecraft, where a held totem of undying
        // can cancel the death.
        if (m_21224_()) m_6667_(source);
        return true;
    }

    /** actuallyHurt(source, amount) */
    protected void m_6475_(DamageSource source, float amount) {
        if (m_6673_(source)) return;
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        amount = event.getAmount();
        if (amount <= 0) return;
        amount = m_21161_(source, amount);
        amount = m_6515_(source, amount);
        float before = amount;
        amount = Math.max(amount - absorption, 0.0F);
        m_7911_(absorption - (before - amount));
        // Unlike Forge, no LivingDamageEvent is posted before health drops, and unlike Minecraft
        // no armor durability is lost.
        if (amount != 0.0F) m_21153_(health - amount);
    }

    /** getDamageAfterArmorAbsorb(source, amount) */
    protected float m_21161_(DamageSource source, float amount) {
        if (source.hasTagId("minecraft:bypasses_armor")) return amount;
        return CombatRules.m_19272_(amount, m_21230_(), (float) m_21133_(Attributes.f_22285_));
    }

    /** getDamageAfterMagicAbsorb(source, amount): resistance effect */
    protected float m_6515_(DamageSource source, float amount) {
        if (source.hasTagId("minecraft:bypasses_effects")) return amount;
        MobEffectInstance resistance = m_21124_(MobEffects.f_19606_);
        if (resistance != null && !source.hasTagId("minecraft:bypasses_resistance")) {
            int k = (resistance.m_19564_() + 1) * 5;
            // Protection enchantments are not counted, unlike Minecraft; resistance cuts 20% per
            // level, so amplifier 1 turns 10 damage into 10 * 15 / 25 = 6.
            amount = Math.max(amount * (25 - k) / 25.0F, 0.0F);
        }
        return amount;
    }

    /** die(source): LivingDeathEvent (cancel keeps the entity alive), then dead */
    public void m_6667_(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        if (m_213877_() || f_20890_) return;
        // No loot drops and no kill credit is given here, unlike Minecraft.
        f_20890_ = true;
        m_20124_(Pose.DYING);
    }

    /** kill() */
    @Override
    public void m_6074_() {
        m_6469_(m_269291_().source(DamageTypes.GENERIC_KILL), Float.MAX_VALUE);
    }

    /** knockback(strength, x, z): LivingKnockBackEvent, then motion away from (x, z) */
    public void m_147240_(double strength, double x, double z) {
        LivingKnockBackEvent event = new LivingKnockBackEvent(this, (float) strength, x, z);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        strength = event.getStrength();
        x = event.getRatioX();
        z = event.getRatioZ();
        strength *= 1.0 - m_21133_(Attributes.f_22278_);
        if (strength > 0.0) {
            f_19812_ = true;
            Vec3 v = m_20184_();
            Vec3 d = new Vec3(x, 0.0, z).m_82541_().m_82490_(strength);
            m_20334_(v.f_82479_ / 2.0 - d.f_82479_, m_20096_() ? Math.min(0.4, v.f_82480_ / 2.0 + strength) : v.f_82480_,
                    v.f_82481_ / 2.0 - d.f_82481_);
        }
    }

    /** causeFallDamage(distance, multiplier, source): LivingFallEvent, then ceil((distance - 3) * multiplier) damage */
    @Override
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        LivingFallEvent event = new LivingFallEvent(this, fallDistance, multiplier);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        int damage = m_5639_(event.getDistance(), event.getDamageMultiplier());
        if (damage > 0) {
            m_6469_(source, (float) damage);
            return true;
        }
        return false;
    }

    /** calculateFallDamage(distance, multiplier) */
    protected int m_5639_(float fallDistance, float multiplier) {
        // Jump boost does not raise the safe height here, unlike Minecraft; a fall of 5.5 with
        // multiplier 1 gives ceil(2.5) = 3 damage.
        return (int) Math.ceil((fallDistance - 3.0F) * multiplier);
    }

    /** doHurtTarget(Entity) */
    public boolean m_7327_(Entity target) {
        m_21335_(target);
        return false;
    }

    /** getLastHurtByMob() / setLastHurtByMob(LivingEntity) / getLastHurtByMobTimestamp() */
    @Nullable
    public LivingEntity m_21188_() {
        return lastHurtByMob;
    }

    public void m_6703_(@Nullable LivingEntity mob) {
        lastHurtByMob = mob;
        lastHurtByMobTimestamp = f_19797_;
    }

    public int m_21213_() {
        return lastHurtByMobTimestamp;
    }

    public void m_21335_(Entity target) {
        lastHurtMob = target;
        lastHurtMobTimestamp = f_19797_;
    }

    public int m_21215_() {
        return lastHurtMobTimestamp;
    }

    // ---- attributes ----

    /** getAttributes() */
    public AttributeMap m_21204_() {
        return attributes;
    }

    /** getAttribute(Attribute) */
    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.m_22146_(attribute);
    }

    /** getAttributeValue(Attribute) */
    public double m_21133_(Attribute attribute) {
        return attributes.m_22181_(attribute);
    }

    /** getAttributeBaseValue(Attribute) */
    public double m_21172_(Attribute attribute) {
        return attributes.m_22185_(attribute);
    }

    // ---- effects ----

    /** tickEffects() */
    protected void m_21217_() {
        for (MobEffect effect : new ArrayList<>(activeEffects.keySet())) {
            MobEffectInstance inst = activeEffects.get(effect);
            if (inst == null) continue;
            // The update callback passed to the effect tick is empty, whereas Minecraft uses it to
            // call onEffectUpdated when a hidden effect takes over.
            if (!inst.m_19552_(this, () -> { }) && activeEffects.get(effect) == inst && !m_9236_().m_5776_()) {
                MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Expired(this, inst));
                if (activeEffects.get(effect) == inst) {
                    activeEffects.remove(effect);
                    m_7285_(inst);
                }
            }
        }
    }

    /** hasEffect(MobEffect) */
    public boolean m_21023_(MobEffect effect) {
        return activeEffects.containsKey(effect);
    }

    /** getEffect(MobEffect) */
    @Nullable
    public MobEffectInstance m_21124_(MobEffect effect) {
        return activeEffects.get(effect);
    }

    /** getActiveEffects() */
    public Collection<MobEffectInstance> m_21220_() {
        return Collections.unmodifiableCollection(new ArrayList<>(activeEffects.values()));
    }

    /** addEffect(instance) */
    public boolean m_7292_(MobEffectInstance inst) {
        return m_147207_(inst, null);
    }

    /** addEffect(instance, source): Applicable (DENY refuses), Added, then the effect's attribute modifiers */
    public boolean m_147207_(MobEffectInstance inst, @Nullable Entity source) {
        if (!m_7301_(inst)) return false;
        MobEffectInstance old = activeEffects.get(inst.m_19544_());
        MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Added(this, old, inst, source));
        if (old == null) {
            activeEffects.put(inst.m_19544_(), inst);
            m_147190_(inst, source);
            return true;
        }
        if (old.m_19558_(inst)) {
            m_141973_(old, true, source);
            return true;
        }
        return false;
    }

    /** canBeAffected(instance): the Forge Applicable event decides when it has a result */
    public boolean m_7301_(MobEffectInstance inst) {
        MobEffectEvent.Applicable event = new MobEffectEvent.Applicable(this, inst);
        MinecraftForge.EVENT_BUS.post(event);
        // Any non-DEFAULT result decides; otherwise all effects apply, as the Minecraft refusal of
        // regeneration and poison for undead mobs is absent.
        if (event.getResult() != Event.Result.DEFAULT) return event.getResult() == Event.Result.ALLOW;
        return true;
    }

    /** removeEffect(MobEffect): MobEffectEvent.Remove (cancel keeps it), then the modifiers are removed */
    public boolean m_21195_(MobEffect effect) {
        if (MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Remove(this, effect))) return false;
        MobEffectInstance inst = m_6234_(effect);
        if (inst != null) {
            m_7285_(inst);
            return true;
        }
        return false;
    }

    /** removeEffectNoUpdate(MobEffect) */
    @Nullable
    public MobEffectInstance m_6234_(@Nullable MobEffect effect) {
        return activeEffects.remove(effect);
    }

    /** onEffectAdded(instance, source) */
    protected void m_147190_(MobEffectInstance inst, @Nullable Entity source) {
        inst.m_19544_().m_6385_(this, attributes, inst.m_19564_());
    }

    /** onEffectUpdated(instance, reapply, source) */
    protected void m_141973_(MobEffectInstance inst, boolean reapply, @Nullable Entity source) {
        if (reapply) {
            inst.m_19544_().m_6386_(this, attributes, inst.m_19564_());
            inst.m_19544_().m_6385_(this, attributes, inst.m_19564_());
        }
    }

    /** onEffectRemoved(instance) */
    protected void m_7285_(MobEffectInstance inst) {
        inst.m_19544_().m_6386_(this, attributes, inst.m_19564_());
    }

    // ---- equipment ----

    /** getItemBySlot(EquipmentSlot) */
    public ItemStack m_6844_(EquipmentSlot slot) {
        ItemStack stack = equipment.get(slot);
        return stack != null ? stack : ItemStack.f_41583_;
    }

    /** setItemSlot(EquipmentSlot, ItemStack) */
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    /** getMainHandItem() / getOffhandItem() */
    public ItemStack m_21205_() {
        return m_6844_(EquipmentSlot.MAINHAND);
    }

    public ItemStack m_21206_() {
        return m_6844_(EquipmentSlot.OFFHAND);
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    /** getArmorSlots(): feet, legs, chest, head */
    public Iterable<ItemStack> m_6168_() {
        List<ItemStack> out = new ArrayList<>();
        for (EquipmentSlot s : EquipmentSlot.values()) if (s.m_20743_() == EquipmentSlot.Type.ARMOR) out.add(m_6844_(s));
        return out;
    }

    /** getHandSlots(): main hand, off hand */
    public Iterable<ItemStack> m_6167_() {
        return List.of(m_21205_(), m_21206_());
    }

    /** broadcastBreakEvent(EquipmentSlot) / (InteractionHand): client visuals only */
    public void m_21166_(EquipmentSlot slot) {
    }

    /** getMainArm() */
    public HumanoidArm m_5737_() {
        // Always right here; Minecraft leaves this to subclasses, and mobs can be left-handed.
        return HumanoidArm.RIGHT;
    }

    // ---- misc state ----

    @Override
    public float m_6080_() {
        return f_20885_;
    }

    @Override
    public void m_5616_(float yHeadRot) {
        f_20885_ = yHeadRot;
    }

    /** onClimbable() */
    public boolean m_6147_() {
        // Always false, unlike Minecraft, which checks for a ladder, vines or other climbable
        // block at the feet.
        return false;
    }

    /** isBlocking() */
    public boolean m_21254_() {
        return false;
    }

    /** isFallFlying() */
    public boolean m_21255_() {
        return false;
    }

    @Override
    public boolean m_6087_() {
        return !m_213877_();
    }

    /** hasLineOfSight(Entity): a block clip between the eyes */
    public boolean m_142582_(Entity other) {
        if (other.m_9236_() != m_9236_()) return false;
        Vec3 from = new Vec3(m_20185_(), m_20188_(), m_20189_());
        Vec3 to = new Vec3(other.m_20185_(), other.m_20188_(), other.m_20189_());
        if (to.m_82554_(from) > 128.0) return false;
        return m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).m_6662_()
                == HitResult.Type.MISS;
    }

    // ---- NBT ----

    @Override
    public void m_7380_(CompoundTag tag) {
        // Only health, absorption and hurt time are saved here, unlike Minecraft, which also saves
        // effects, attributes, death time and more.
        tag.m_128350_("Health", health);
        tag.m_128350_("AbsorptionAmount", absorption);
        tag.m_128405_("HurtTime", f_20916_);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        m_7911_(tag.m_128457_("AbsorptionAmount"));
        if (tag.m_128441_("Health")) m_21153_(tag.m_128457_("Health"));
        f_20916_ = tag.m_128451_("HurtTime");
    }

    @Override
    public String toString() {
        return super.toString().replace("]", ", health=" + health + "/" + m_21233_() + "]");
    }
}
