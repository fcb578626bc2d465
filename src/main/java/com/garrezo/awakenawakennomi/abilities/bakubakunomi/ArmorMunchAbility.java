package com.garrezo.awakenawakennomi.abilities.bakubakunomi;

import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.PullProfile;
import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModEntityPredicates;

/**
 * Awakened Baku armor steal.
 *
 * <p>The user lunges at a target, damages them and bites off their best armor piece. For a minute the
 * user gains that piece's defense and toughness through attribute modifiers. Afterwards the piece is
 * put back into the victim's armor slot, or dropped at the victim's last position if that slot has
 * since been refilled or the victim is gone. Using the ability again hands back any piece still held.</p>
 */
public class ArmorMunchAbility extends Ability {

    /** Base bite-on-contact damage (scaled by Awakening ability damage). */
    public static final float BITE_DAMAGE = 80F;
    /** Range (blocks) to find an enemy to munch. */
    private static final float RANGE = 6F;
    /** How many ticks the stolen-piece hold lasts (one minute). */
    private static final int STEAL_TICKS = 20 * 60;
    /** Cooldown (ticks) after a lunge. */
    private static final float COOLDOWN = 600F;
    /** Shorter cooldown (ticks) when no target was found. */
    private static final float MISS_COOLDOWN = 40F;
    /** Ticks the tackle-lunge pose plays. */
    private static final int POSE_TICKS = 10;

    /** Pull toward the victim: the user visibly lunges at them. */
    private static final PullProfile LUNGE = PullProfile.builder()
            .base(0.8).lift(0.2).vertical(PullProfile.Vertical.REPLACE).build();
    /** Modifier ids for the stolen piece's armor and toughness bonuses. */
    private static final UUID ARMOR_UUID = UUID.fromString("6f0c2b8e-4a1d-4e57-9b3c-2d7e81a4c5f0");
    /**
     * Fixed ids are how addBonus spots an existing bonus and how removeBonus strips it, so the two
     * ids must stay distinct.
     */
    private static final UUID TOUGHNESS_UUID = UUID.fromString("b3e94d17-58c2-4f6a-8e01-9c4a7d2b36e5");

    public static final RegistryObject<AbilityCore<ArmorMunchAbility>> INSTANCE =
            AwakenRegistry.registerAbility("armor_munch", "Armor Munch", (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                        new Pair[]{
                                ImmutablePair.of("Lunges at an enemy and bites off their best armor piece.", null),
                                ImmutablePair.of("The user wears that armor for a minute and then gives it back.", null)});
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, ArmorMunchAbility::new)
                        .setUnlockCheck(BakuHelper::canUnlock)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AwakenAbilityHelper.scaledDamage(BITE_DAMAGE)),
                                (user, ability) -> new AbilityStat.Builder(
                                        AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_RANGE, RANGE, RANGE).build().getStatDescription(),
                                ContinuousComponent.getTooltip(STEAL_TICKS))
                        .setSourceHakiNature(SourceHakiNature.IMBUING)
                        .setSourceType(SourceType.PHYSICAL)
                        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/baku/armor_munch.png"))
                        .build("awakenawakennomi");
            });

    /**
     * The hold carries the stolen piece. Its end event is the normal way the piece goes back.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addTickEvent(this::onHoldTick)
            .addEndEvent(this::onHoldEnd);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /** The stolen piece: the captured instance from the enemy, returned verbatim. */
    private ItemStack stolen = ItemStack.f_41583_;
    /**
     * Only meaningful while stolen is non-empty. It names the victim slot the piece returns to.
     */
    private EquipmentSlot stolenSlot = EquipmentSlot.CHEST;
    private UUID victimId = null;
    /**
     * Last known victim position, used as the drop spot when the victim can't be found.
     */
    private Vec3 victimPos = Vec3.f_82478_;

    public ArmorMunchAbility(AbilityCore<ArmorMunchAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.dealDamageComponent, this.animationComponent);
        this.addUseEvent(this::onUse);
        this.addEquipEvent((entity, ability) -> {
            // Outside an active hold, any leftover stolen piece is handed back.
            if (!this.continuousComponent.isContinuous())
                returnPiece(entity);
        });
        // Removing the ability returns any piece and strips the bonuses, so nothing is kept.
        this.addRemoveEvent((entity, ability) -> returnPiece(entity));
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        // State changes happen on the server side only.
        if (entity.m_9236_().m_5776_())
            return;

        // Hand back any previously stolen piece before biting again.
        if (this.continuousComponent.isContinuous())
            this.continuousComponent.stopContinuity(entity);
        else
            returnPiece(entity);

        // The first living enemy-faction entity along the look ray within RANGE, or null.
        LivingEntity target = findTarget(entity);
        if (target == null) {
            // Missed: short cooldown.
            this.cooldownComponent.startCooldown(entity, MISS_COOLDOWN);
            return;
        }

        // The lunge, sound and bite land even if the target wears no armor.
        AkumaMotion.pullToward(entity, target.m_20182_(), LUNGE);
        this.animationComponent.start(entity, ModAnimations.TACKLE, POSE_TICKS);
        entity.m_9236_().m_5594_(null, target.m_20183_(), AwakenSounds.ARMOR_MUNCH_BITE.get(),
                SoundSource.PLAYERS, 2F, 1F);
        AwakenAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AwakenAbilityHelper.scaledDamage(BITE_DAMAGE));

        EquipmentSlot slot = BakuHelper.findBestArmorSlot(target);
        // The bite may have killed the target. A dead target keeps its armor and no hold starts.
        if (slot != null && target.m_6084_()) {
            // Capture the piece verbatim and rip it off the victim.
            this.stolen = target.m_6844_(slot).m_41777_();
            this.stolenSlot = slot;
            this.victimId = target.m_20148_();
            // Seeds the fallback drop position in case the victim is never found again.
            this.victimPos = target.m_20182_();
            target.m_8061_(slot, ItemStack.f_41583_);

            // The user gains the stolen armor's defense and toughness.
            if (this.stolen.m_41720_() instanceof ArmorItem armor) {
                // Zero values add nothing. A bonus already present under the same id is left as
                // is, so bonuses never stack.
                addBonus(entity, Attributes.f_22284_, ARMOR_UUID, "Armor Munch Armor", armor.m_40404_());
                addBonus(entity, Attributes.f_22285_, TOUGHNESS_UUID, "Armor Munch Toughness", armor.m_40405_());
            }
            // When these 1200 ticks (60 s) run out, onHoldEnd returns the piece.
            this.continuousComponent.triggerContinuity(entity, STEAL_TICKS);
        }

        // The full 600-tick (30 s) cooldown applies on any hit, even an armorless or killed
        // target. Only a miss gets the 40-tick one.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    private static LivingEntity findTarget(LivingEntity entity) {
        Vec3 eye = entity.m_146892_();
        Vec3 look = entity.m_20154_();
        // The look vector is unit length, so the end point is RANGE (6) blocks out from the eyes.
        Vec3 end = eye.m_82549_(look.m_82490_(RANGE));
        // The search box sweeps the user's hitbox along the look ray, grown by 1 block to catch
        // edge hits.
        AABB box = entity.m_20191_().m_82369_(look.m_82490_(RANGE)).m_82400_(1D);
        // Only living enemy-faction entities other than the user count. The last argument is the
        // squared range, 36.
        EntityHitResult hit = ProjectileUtil.m_37287_(entity, eye, end, box,
                e -> e != entity && e instanceof LivingEntity le && le.m_6084_()
                        && ModEntityPredicates.getEnemyFactions(entity).test(e),
                RANGE * RANGE);
        return hit != null && hit.m_82443_() instanceof LivingEntity le ? le : null;
    }

    private void onHoldTick(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_() || this.victimId == null)
            return;

        // Refresh the drop position each tick while the victim is found. Otherwise the last known
        // spot stays.
        LivingEntity victim = findVictim(entity);
        if (victim != null) {
            this.victimPos = victim.m_20182_();
            return;
        }
    }

    /**
     * Runs on natural expiry, and when onUse stops the hold before biting again.
     */
    private void onHoldEnd(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_())
            return;

        returnPiece(entity);
    }

    private LivingEntity findVictim(LivingEntity entity) {
        if (this.victimId != null && entity.m_9236_() instanceof ServerLevel sl) {
            // The lookup covers only the user's current server level. A victim elsewhere, unloaded
            // or dead counts as gone.
            Entity found = sl.m_8791_(this.victimId);
            return found instanceof LivingEntity le && le.m_6084_() ? le : null;
        }
        return null;
    }

    /**
     * The single return path: removes the stat bonuses and brings the stolen piece back. Returns it to
     * the victim's exact slot if free, otherwise drops it at their location. Harmless if already empty.
     */
    private void returnPiece(LivingEntity entity) {
        if (entity.m_9236_().m_5776_())
            return;

        // Bonuses come off before the empty check, so a call with nothing held still strips any
        // leftover modifier.
        removeBonus(entity, Attributes.f_22284_, ARMOR_UUID);
        removeBonus(entity, Attributes.f_22285_, TOUGHNESS_UUID);

        if (this.stolen.m_41619_())
            return; // no-op if already returned

        LivingEntity victim = findVictim(entity);
        // The piece only goes back into the exact slot it came from, and only if that slot is
        // empty. A refilled slot is never overwritten.
        if (victim != null && victim.m_6844_(this.stolenSlot).m_41619_()) {
            // Victim alive with the slot open: loop the piece back.
            victim.m_8061_(this.stolenSlot, this.stolen);
        } else {
            // Victim gone or slot refilled: toss the piece on the ground at their last position.
            Vec3 at = victim != null ? victim.m_20182_() : this.victimPos;
            // Half a block up from the victim's feet position.
            ItemEntity drop = new ItemEntity(entity.m_9236_(), at.f_82479_, at.f_82480_ + 0.5, at.f_82481_, this.stolen);
            // Default pickup delay before the dropped piece can be picked up.
            drop.m_32060_();
            entity.m_9236_().m_7967_(drop);
        }
        // Clearing stolen turns later calls into no-ops, so the several return triggers never hand
        // the piece back twice.
        this.stolen = ItemStack.f_41583_;
        this.victimId = null;
    }

    private static void addBonus(LivingEntity entity, Attribute attribute, UUID uuid, String name, double amount) {
        AttributeInstance inst = entity.m_21051_(attribute);
        // amount > 0 skips empty bonuses. The id check keeps a second add from stacking onto or
        // clashing with the first.
        if (inst != null && amount > 0 && inst.m_22111_(uuid) == null)
            inst.m_22118_(new AttributeModifier(uuid, name, amount, AttributeModifier.Operation.ADDITION));
    }

    private static void removeBonus(LivingEntity entity, Attribute attribute, UUID uuid) {
        AttributeInstance inst = entity.m_21051_(attribute);
        if (inst != null)
            inst.m_22120_(uuid);
    }

    // --- persistence: a stolen piece must survive a world save/reload ---

    @Override
    public void saveAdditional(CompoundTag nbt) {
        super.saveAdditional(nbt);
        // Nothing is written unless a piece is held for a known victim. In that case
        // loadAdditional finds no keys and returns early.
        if (!this.stolen.m_41619_() && this.victimId != null) {
            nbt.m_128365_("StolenPiece", this.stolen.m_41739_(new CompoundTag()));
            // The slot is stored by its name and read back with the matching name lookup.
            nbt.m_128359_("StolenSlot", this.stolenSlot.m_20751_());
            nbt.m_128362_("Victim", this.victimId);
            nbt.m_128347_("VictimX", this.victimPos.f_82479_);
            nbt.m_128347_("VictimY", this.victimPos.f_82480_);
            nbt.m_128347_("VictimZ", this.victimPos.f_82481_);
        }
    }

    @Override
    public void loadAdditional(CompoundTag nbt) {
        super.loadAdditional(nbt);
        // Both the piece and the victim id must be present to restore a held piece.
        if (!nbt.m_128441_("StolenPiece") || !nbt.m_128403_("Victim"))
            return;

        this.stolen = ItemStack.m_41712_(nbt.m_128469_("StolenPiece"));
        this.stolenSlot = EquipmentSlot.m_20747_(nbt.m_128461_("StolenSlot"));
        this.victimId = nbt.m_128342_("Victim");
        this.victimPos = new Vec3(nbt.m_128459_("VictimX"), nbt.m_128459_("VictimY"), nbt.m_128459_("VictimZ"));
    }
}
