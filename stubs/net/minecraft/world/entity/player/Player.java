// Stand-in for Minecraft 1.20.1's Player: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;

/**
 * A player: game profile, inventory (the hands are inventory slots), abilities (flying), food, attack
 * strength. Chat messages and notify sounds sent to the player are recorded in {@link #messages} and
 * {@link #notifiedSounds}. Players are not removed when they die.
 */
public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    protected FoodData f_36095_ = new FoodData();
    private final GameProfile gameProfile;
    /** attackStrengthTicker */
    protected int f_36093_;
    private int shieldCooldown;
    /** Messages sent with sendSystemMessage / displayClientMessage, in order. */
    public final List<Component> messages = new ArrayList<>();
    /** Sounds played only to this player (playNotifySound). */
    public final List<NotifiedSound> notifiedSounds = new ArrayList<>();

    public record NotifiedSound(SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    /** The player stands at the given block position, facing yRot. */
    public Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
        super(EntityType.f_20532_, level);
        this.gameProfile = profile;
        if (profile != null && profile.getId() != null) m_20084_(profile.getId());
        m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, yRot, 0.0F);
    }

    /** Model parts the player shows (all by default; a harness may remove some). */
    public final java.util.Set<PlayerModelPart> shownModelParts = java.util.EnumSet.allOf(PlayerModelPart.class);

    /** isModelPartShown(PlayerModelPart) */
    public boolean m_36170_(PlayerModelPart part) {
        return shownModelParts.contains(part);
    }

    /** getName(): the profile name */
    @Override
    public Component m_7755_() {
        return gameProfile != null && gameProfile.getName() != null ? Component.m_237113_(gameProfile.getName()) : super.m_7755_();
    }

    /** createAttributes() */
    public static AttributeSupplier.Builder m_36340_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1)
                .m_22266_(Attributes.f_22283_).m_22266_(Attributes.f_22286_);
    }

    /** getGameProfile() */
    public GameProfile m_36316_() {
        return gameProfile;
    }

    /** getInventory() */
    public Inventory m_150109_() {
        return inventory;
    }

    /** getAbilities() */
    public Abilities m_150110_() {
        return abilities;
    }

    /** onUpdateAbilities(): would send the abilities to the client */
    public void m_6885_() {
    }

    /** getFoodData() */
    public FoodData m_36324_() {
        return f_36095_;
    }

    /** causeFoodExhaustion(float) */
    public void m_36399_(float exhaustion) {
        if (!abilities.f_35934_) f_36095_.m_38703_(exhaustion);
    }

    /** isCreative() */
    public boolean m_7500_() {
        // Fixed false here; in Minecraft a player reports its game mode, so creative players
        // answer true.
        return false;
    }

    @Override
    protected float m_6380_(Pose pose, EntityDimensions dims) {
        return switch (pose) {
            case SWIMMING, FALL_FLYING, SPIN_ATTACK -> 0.4F;
            case CROUCHING -> 1.27F;
            default -> dims.f_20378_ * 0.9F;
        };
    }

    // ---- tick ----

    @Override
    public void m_8119_() {
        ++f_36093_;
        if (shieldCooldown > 0) --shieldCooldown;
        super.m_8119_();
        f_36095_.tick();
    }

    @Override
    public void m_8107_() {
        m_21203_();
        super.m_8107_();
    }

    /** travel: flying players ignore gravity */
    @Override
    public void m_7023_(Vec3 input) {
        if (!abilities.f_35935_) {
            super.m_7023_(input);
            return;
        }
        // The input is added raw to the velocity; Minecraft runs the normal travel scaled by the
        // flying speed, then damps only the vertical part by 0.6.
        m_6478_(MoverType.SELF, m_20184_().m_82549_(input));
        Vec3 after = m_20184_();
        m_20334_(after.f_82479_ * 0.91, after.f_82480_ * 0.6, after.f_82481_ * 0.91);
        f_19789_ = 0.0F;
    }

    /** Players stay in the level when dead (no removal). */
    @Override
    protected void m_6153_() {
        ++f_20919_;
    }

    @Override
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        if (abilities.f_35936_) return false;
        return super.m_142535_(fallDistance, multiplier, source);
    }

    // ---- attack ----

    /** getCurrentItemAttackStrengthDelay() */
    public float m_36333_() {
        return (float) (1.0 / m_21133_(Attributes.f_22283_) * 20.0);
    }

    /** getAttackStrengthScale(partialTicks) */
    public float m_36403_(float partial) {
        return Math.max(0.0F, Math.min(1.0F, (f_36093_ + partial) / m_36333_()));
    }

    /** resetAttackStrengthTicker() */
    public void m_36334_() {
        f_36093_ = 0;
    }

    /** attack(Entity): Forge AttackEntityEvent (cancel = no attack), then an attack-damage hit scaled by attack strength */
    public void m_5706_(Entity target) {
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this, target))) return;
        float scale = m_36403_(0.5F);
        // Only base attack damage times the strength curve; Minecraft's attack also adds
        // enchantment bonus, critical hits, knockback and sweeping.
        float damage = (float) m_21133_(Attributes.f_22281_) * (0.2F + scale * scale * 0.8F);
        m_36334_();
        m_21011_(InteractionHand.MAIN_HAND, false);
        if (damage > 0.0F && target.m_6469_(m_269291_().m_269075_(this), damage)) m_21335_(target);
    }

    /** disableShield(boolean) */
    public void m_36384_(boolean sprinting) {
        // Always disables and ignores the argument here; Minecraft disables only by chance, at
        // least 25% plus 75% when sprinting, through the shield item cooldown, and lowers the
        // shield.
        shieldCooldown = 100;
    }

    // ---- messages and sounds ----

    /** sendSystemMessage(Component) */
    public void m_213846_(Component message) {
        messages.add(message);
    }

    /** displayClientMessage(Component, actionBar) */
    public void m_5661_(Component message, boolean actionBar) {
        messages.add(message);
    }

    /** playNotifySound(sound, source, volume, pitch) */
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
        notifiedSounds.add(new NotifiedSound(sound, source, volume, pitch));
    }

    // ---- items ----

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.m_36056_();
            case OFFHAND -> inventory.f_35976_.get(0);
            default -> inventory.f_35975_.get(slot.m_20749_());
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(inventory.f_35977_, stack);
            case OFFHAND -> inventory.f_35976_.set(0, stack);
            default -> inventory.f_35975_.set(slot.m_20749_(), stack);
        }
    }

    /** drop(stack, includeThrowerName) */
    @Nullable
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        return m_7197_(stack, false, includeThrowerName);
    }

    /** drop(stack, randomly, includeThrowerName): an item entity thrown from the eyes; Forge ItemTossEvent may cancel */
    @Nullable
    public ItemEntity m_7197_(ItemStack stack, boolean randomly, boolean includeThrowerName) {
        if (stack == null || stack.m_41619_()) return null;
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
        item.m_32010_(40);
        if (includeThrowerName) item.m_32052_(m_20148_());
        // Random drops scatter within a ±0.25 square here and aimed drops get no jitter; Minecraft
        // picks a random angle with speed up to 0.5 and jitters aimed throws slightly.
        item.m_20256_(randomly ? new Vec3((f_19796_.m_188500_() - 0.5) * 0.5, 0.2, (f_19796_.m_188500_() - 0.5) * 0.5)
                : m_20154_().m_82490_(0.3).m_82520_(0.0, 0.1, 0.0));
        if (MinecraftForge.EVENT_BUS.post(new ItemTossEvent(item, this))) return null;
        m_9236_().m_7967_(item);
        return item;
    }

    // ---- NBT ----

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        abilities.m_35945_(tag);
        // Only the selected slot index is saved; Minecraft also writes the inventory contents,
        // experience and ender chest.
        tag.m_128405_("SelectedItemSlot", inventory.f_35977_);
        tag.m_128405_("foodLevel", f_36095_.m_38702_());
        tag.m_128350_("foodSaturationLevel", f_36095_.m_38722_());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        abilities.m_35950_(tag);
        inventory.f_35977_ = tag.m_128451_("SelectedItemSlot");
        if (tag.m_128441_("foodLevel")) {
            f_36095_.m_38705_(tag.m_128451_("foodLevel"));
            f_36095_.m_38717_(tag.m_128457_("foodSaturationLevel"));
        }
    }
}
