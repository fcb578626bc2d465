/*
 * While the passive is on and m_5776_ is false, the check runs every CHECK_INTERVAL ticks. It
 * strips the digested effects, also strips the effect in f_19615_ at a full Bakumetal count, and
 * rebuilds three additive attribute modifiers whenever the Bakumetal count changes. The modifiers
 * are keyed by fixed UUIDs so setBonus can always find and replace its own, and pieces records the
 * count they were built for. When the ability is disabled or removed, clearBonus drops all three
 * modifiers and resets pieces to -1.
 */
package com.garrezo.awakenawakennomi.abilities.bakubakunomi;

import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.List;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Iron Stomach — passive. A stomach that digests iron digests anything: poison, hunger and nausea never
 * stay on the user (wither too, once they carry a full Bakumetal set). The metal the user has eaten also
 * hardens their body: for every Bakumetal piece held ({@link BakuHelper#countBakumetalPieces}: four armor
 * slots plus the main-hand tool) they gain armor toughness, knockback resistance and attack damage.
 */
public class IronStomachAbility extends PassiveAbility {

    /**
     * The check runs on 1 tick in 10, so a digested effect can stay on for up to 9 ticks before it
     * is removed.
     */
    private static final int CHECK_INTERVAL = 10;

    /**
     * Each bonus scales linearly with the count. With 3 pieces, toughness is 4.5, knockback
     * resistance 0.3 and attack damage 3.
     */
    public static final double TOUGHNESS_PER_PIECE = 1.5D;
    public static final double KNOCKBACK_PER_PIECE = 0.1D;
    public static final double DAMAGE_PER_PIECE = 1.0D;

    /**
     * Fixed ids let setBonus remove this ability's own modifier before adding the new one, so a
     * bonus is never stacked twice.
     */
    private static final UUID TOUGHNESS_UUID = UUID.fromString("3b6e9d21-4a7f-4c85-b1e3-7f2d5a8c9e40");
    private static final UUID KNOCKBACK_UUID = UUID.fromString("c91f4a6d-2e58-4b37-8d0a-5e6b3f1c7a92");
    private static final UUID DAMAGE_UUID = UUID.fromString("7e2a5c8f-9b14-4d63-a7f0-1c4e8b2d6f35");

    /** What the iron stomach digests away. */
    private static final List<MobEffect> DIGESTED = List.of(MobEffects.f_19614_, MobEffects.f_19612_, MobEffects.f_19604_);

    /**
     * Unlocks through BakuHelper.canUnlock, and the tooltip shows the three per-piece values as
     * buffs.
     */
    public static final RegistryObject<AbilityCore<IronStomachAbility>> INSTANCE = AwakenRegistry.registerAbility("iron_stomach", "Iron Stomach",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, IronStomachAbility::new)
                    .setUnlockCheck(BakuHelper::canUnlock)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                            ImmutablePair.of("The user's stomach digests anything: poison, hunger and nausea wear off at once, and with a full Bakumetal set even wither does.", null),
                            ImmutablePair.of("Every Bakumetal piece the user wears or wields hardens their body further.", null)))
                    .addAdvancedDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                            (e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_TOUGHNESS, (float) TOUGHNESS_PER_PIECE).withBuff(true).build().getStatDescription(0),
                            (e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_KNOCKBACK_RESISTANCE, (float) KNOCKBACK_PER_PIECE).withBuff(true).build().getStatDescription(0),
                            (e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_ATTACK_DAMAGE, (float) DAMAGE_PER_PIECE).withBuff(true).build().getStatDescription(0))
                    .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/baku/iron_stomach.png"))
                    .build("awakenawakennomi"));

    /** Pieces the current bonus was built for (-1: no bonus on). */
    private int pieces = -1;

    /**
     * The remove event clears the bonus, so the modifiers do not outlive the passive.
     */
    public IronStomachAbility(AbilityCore<IronStomachAbility> core) {
        super(core);
        this.addDuringPassiveEvent(this::onPassiveTick);
        this.addRemoveEvent((entity, ability) -> this.clearBonus(entity));
    }

    private void onPassiveTick(LivingEntity entity) {
        if (entity.m_9236_().m_5776_() || entity.f_19797_ % CHECK_INTERVAL != 0)
            return;

        // A disabled passive drops its bonus and resets pieces, so the first check after it is
        // enabled again rebuilds the modifiers.
        if (this.disableComponent.isDisabled()) {
            this.clearBonus(entity);
            return;
        }

        int count = BakuHelper.countBakumetalPieces(entity);
        for (MobEffect effect : DIGESTED)
            entity.m_21195_(effect);
        // The effect in f_19615_ is stripped only once the count reaches MAX_BAKUMETAL_PIECES.
        if (count >= BakuHelper.MAX_BAKUMETAL_PIECES)
            entity.m_21195_(MobEffects.f_19615_);

        // Attributes are only rewritten when the count changes. Because pieces starts at -1, the
        // first check always writes, even for 0 pieces, which removes every modifier.
        if (count == this.pieces)
            return;
        this.pieces = count;
        setBonus(entity, Attributes.f_22285_, TOUGHNESS_UUID, "Iron Stomach Toughness", TOUGHNESS_PER_PIECE * count);
        // Knockback resistance is capped at 1.0, a limit that the 0.1 step reaches at 10 pieces.
        setBonus(entity, Attributes.f_22278_, KNOCKBACK_UUID, "Iron Stomach Knockback", Math.min(1.0D, KNOCKBACK_PER_PIECE * count));
        setBonus(entity, Attributes.f_22281_, DAMAGE_UUID, "Iron Stomach Damage", DAMAGE_PER_PIECE * count);
    }

    private void clearBonus(LivingEntity entity) {
        this.pieces = -1;
        setBonus(entity, Attributes.f_22285_, TOUGHNESS_UUID, null, 0);
        setBonus(entity, Attributes.f_22278_, KNOCKBACK_UUID, null, 0);
        setBonus(entity, Attributes.f_22281_, DAMAGE_UUID, null, 0);
    }

    /** Replaces the modifier; an amount of 0 just removes it. */
    private static void setBonus(LivingEntity entity, Attribute attribute, UUID uuid, String name, double amount) {
        // Does nothing when the entity has no instance of this attribute.
        AttributeInstance inst = entity.m_21051_(attribute);
        if (inst == null)
            return;
        // The old modifier is removed first and a new one is added only for a positive amount, so
        // an amount of 0 leaves none behind and the null name passed by clearBonus is never used.
        inst.m_22120_(uuid);
        if (amount > 0)
            inst.m_22118_(new AttributeModifier(uuid, name, amount, AttributeModifier.Operation.ADDITION));
    }
}
