/*
 * Passive stat boost that depends on whether the user stands on thread blocks. The constructor
 * registers five attribute modifiers with fixed UUIDs, and getCurrentTier reports tier 1 when
 * ItoHelper finds a thread block at the entity's feet or just below it, and 0 otherwise. In the
 * active state, onActiveTick uses the per-instance threadTicks counter to refresh a 40-tick fall
 * damage immunity every 20 ticks. onInactiveTick resets the counter, so the next active tick
 * grants the immunity at once.
 */
package com.garrezo.awakenawakennomi.abilities.itoitonomi;

import com.garrezo.akumalib.api.abilities.ConditionalStatPassiveAbility;
import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;

/*
 * White Ground — passive. While standing on thread blocks the user gains damage, armor,
 * speed, jump height and regeneration bonuses, and keeps fall damage immunity refreshed.
 */
public class WhiteGroundAbility extends ConditionalStatPassiveAbility {
    private static final Component[] DESCRIPTION = AbilityHelper.registerDescriptionText("awakenawakennomi", "white_ground",
            (Pair) ImmutablePair.of("Standing on the user's own threads makes them stronger, tougher, faster and jump higher.", (Object) null),
            (Pair) ImmutablePair.of("The user also takes no fall damage and heals slowly on their threads", (Object) null));
    // Fixed UUIDs for the stat modifiers.
    private static final UUID THREAD_DAMAGE_UUID = UUID.fromString("4b1c8e27-9a3d-4f16-8c5b-2e7a0d6f31a4");
    private static final UUID THREAD_ARMOR_UUID = UUID.fromString("7d2f5a90-6c18-4b3e-a7d9-5f014c8b2e63");
    private static final UUID THREAD_SPEED_UUID = UUID.fromString("1e9a4c73-2b6d-48f5-9c0a-83d7f1b5624e");
    private static final UUID THREAD_JUMP_UUID = UUID.fromString("a8c3016f-4d92-4e78-b1f4-6027d9e5c83b");
    private static final UUID THREAD_REGEN_UUID = UUID.fromString("f5e70b24-8317-49ca-9d06-3ab2c4718e59");

    /**
     * MULTIPLY_BASE adds this fraction of the attribute's base value; for example, a base attack
     * damage of 2 gains 1.
     */
    private static final double DAMAGE_BONUS = 0.5; // +50% (MULTIPLY_BASE)
    private static final double ARMOR_BONUS = 8.0; // +8 armor (ADDITION)
    /**
     * Applied to a player's base movement speed of 0.1, this gives 0.1 + 0.06 = 0.16.
     */
    private static final double SPEED_BONUS = 0.6; // +60% (MULTIPLY_BASE)
    private static final double JUMP_BONUS = 0.5; // +50% (MULTIPLY_BASE)
    /**
     * With MULTIPLY_BASE, 4.0 adds four times the base regen rate, so the total is five times the
     * base.
     */
    private static final double REGEN_BONUS = 4.0; // +400% (MULTIPLY_BASE)

    /**
     * The immunity lasts twice the refresh period, so each new application overlaps the last one
     * by 20 ticks and no gap opens while active ticks continue.
     */
    private static final int EFFECT_DURATION = 40; // 2s fall damage immunity
    private static final int EFFECT_REFRESH = 20; // re-apply every 1s while on threads
    public static final RegistryObject<AbilityCore<WhiteGroundAbility>> INSTANCE = AwakenRegistry.registerAbility("white_ground", "White Ground",
            (id, name) -> new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, WhiteGroundAbility::new).addDescriptionLine(DESCRIPTION).setUnlockCheck(ItoHelper::canUnlock)
                    .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/ito/white_ground.png")).build("awakenawakennomi"));
    /**
     * Counts active ticks within one refresh cycle and stays in 0..19 because of the modulo in
     * onActiveTick; it is per instance, so each user has its own cycle.
     */
    private int threadTicks = 0;

    public WhiteGroundAbility(AbilityCore<WhiteGroundAbility> core) {
        super(core);
        // Each bonus pairs an attribute with a fixed UUID, a name, an amount and an operation;
        // only armor is a flat addition, and the others scale the base value.
        this.addStatBonus(ConditionalStatPassiveAbility.StatBonus.of(Attributes.f_22281_, THREAD_DAMAGE_UUID, "White Ground Damage", DAMAGE_BONUS, AttributeModifier.Operation.MULTIPLY_BASE));
        this.addStatBonus(ConditionalStatPassiveAbility.StatBonus.of(Attributes.f_22284_, THREAD_ARMOR_UUID, "White Ground Armor", ARMOR_BONUS, AttributeModifier.Operation.ADDITION));
        this.addStatBonus(ConditionalStatPassiveAbility.StatBonus.of(Attributes.f_22279_, THREAD_SPEED_UUID, "White Ground Speed", SPEED_BONUS, AttributeModifier.Operation.MULTIPLY_BASE));
        this.addStatBonus(ConditionalStatPassiveAbility.StatBonus.of(ModAttributes.JUMP_HEIGHT, THREAD_JUMP_UUID, "White Ground Jump", JUMP_BONUS, AttributeModifier.Operation.MULTIPLY_BASE));
        this.addStatBonus(ConditionalStatPassiveAbility.StatBonus.of(ModAttributes.REGEN_RATE, THREAD_REGEN_UUID, "White Ground Regen", REGEN_BONUS, AttributeModifier.Operation.MULTIPLY_BASE));
    }

    protected int getCurrentTier(LivingEntity entity) {
        // Two tiers only: 1 on threads and 0 off them; ItoHelper.isOnThreads checks the block at
        // the feet and the block below.
        return ItoHelper.isOnThreads(entity) ? 1 : 0;
    }

    /**
     * With the counter starting at 0, the effect is applied on ticks 0, 20, 40 and so on of a
     * continuous active stretch.
     */
    protected void onActiveTick(LivingEntity entity, int tier) {
        // Keep fall damage immunity up while on threads, refreshed before it runs out.
        if (this.threadTicks % EFFECT_REFRESH == 0)
            entity.m_7292_(new MobEffectInstance(AwakenEffects.FALL_DAMAGE_IMMUNITY.get(), EFFECT_DURATION, 0, false, false));
        // The wrap to 0 on the 20th tick is what triggers the next refresh, and it also keeps the
        // counter from growing without bound.
        this.threadTicks = (this.threadTicks + 1) % EFFECT_REFRESH;
    }

    protected void onInactiveTick(LivingEntity entity) {
        // Leaving the threads does not remove immunity that was already granted; it keeps its
        // remaining time, up to 40 ticks.
        this.threadTicks = 0; // next step onto threads re-grants immediately
    }
}
