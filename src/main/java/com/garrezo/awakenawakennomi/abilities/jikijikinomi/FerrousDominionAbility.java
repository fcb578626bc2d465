/*
 * Gives flat boosts to armor, knockback resistance, toughness and punch damage through
 * ConditionalStatPassiveAbility, with a tier of 1 while the user stands on Scrap Field and 0
 * otherwise. The active tick hook pulls magnetic item entities within 12 blocks toward the user on
 * every tenth call. That includes weapons Assign World tears from enemies, because they carry the
 * same MAGNETIC tag. The inactive hook resets the counter, so the first active tick after stepping
 * back on the field pulls at once.
 */
package com.garrezo.awakenawakennomi.abilities.jikijikinomi;

import com.garrezo.akumalib.api.abilities.ConditionalStatPassiveAbility;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.PullProfile;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;
import xyz.pixelatedw.mineminenomi.init.ModTags;

/**
 * FERROUS DOMINION -- awakening passive of Jiki Jiki no Mi.
 *
 * While standing on the Scrap Field the user gains armor, toughness, punch
 * damage and knockback resistance, and loose magnetic items nearby are
 * pulled toward them.
 */
public class FerrousDominionAbility extends ConditionalStatPassiveAbility {
    private static final Component[] DESCRIPTION = AbilityHelper.registerDescriptionText("awakenawakennomi", "ferrous_dominion",
            new Pair[]{
                    ImmutablePair.of("Standing on the user's magnetic field gives them armor, stronger hits and knockback resistance.", null),
                    ImmutablePair.of("The field also pulls loose metal toward the user, even weapons it pulled from enemies", null)});

    // Attribute modifier UUIDs
    private static final UUID SCRAP_ARMOR_UUID = UUID.fromString("2f8b41c6-57ae-4d30-9b1e-6c02a7d3f985");
    /**
     * Fixed UUIDs give each modifier a stable identity, so the same key finds it again for
     * removal.
     */
    private static final UUID SCRAP_TOUGHNESS_UUID = UUID.fromString("9c4e0d73-1a68-4bf2-85d7-e30b6f19c247");
    private static final UUID SCRAP_PUNCH_UUID = UUID.fromString("6a17e2b5-4c93-48d1-b70f-25e8d4a06c3b");
    private static final UUID SCRAP_ANCHOR_UUID = UUID.fromString("d3095fa8-7b26-4e14-9c8a-1f6b02e7d54c");

    /**
     * Flat amounts under ADDITION: armor +10, toughness +6, punch damage +5, knockback resistance
     * +0.8.
     */
    private static final double ARMOR_BONUS = 10.0;
    private static final double TOUGHNESS_BONUS = 6.0;
    private static final double PUNCH_BONUS = 5.0;
    private static final double ANCHOR_BONUS = 0.80;

    /**
     * Reach around the bounding box, spacing between pulls in active ticks, pull base and the
     * profile's minDistance.
     */
    private static final double PULL_RADIUS = 12.0;
    private static final int PULL_INTERVAL = 10;
    private static final double PULL_STRENGTH = 0.35;
    private static final double PULL_DEAD_ZONE = 1.5;
    /**
     * Profile in ADD mode, built once and shared by every pull.
     */
    private static final PullProfile METAL_PULL = PullProfile.builder()
            .base(PULL_STRENGTH).mode(PullProfile.Mode.ADD)
            .minDistance(PULL_DEAD_ZONE)
            .build();

    /**
     * Passive core gated by the same unlock check as Assign World.
     */
    public static final RegistryObject<AbilityCore<FerrousDominionAbility>> INSTANCE =
            AwakenRegistry.registerAbility("ferrous_dominion", "Ferrous Dominion",
                    (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, FerrousDominionAbility::new)
                            .addDescriptionLine(DESCRIPTION)
                            .setUnlockCheck(JikiAwakenHelper::canUnlock)
                            .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/jiki/ferrous_dominion.png"))
                            .build("awakenawakennomi"));

    /**
     * Counts 0 to 9; a pull happens whenever it reads 0.
     */
    private int pullTicks = 0;

    public FerrousDominionAbility(AbilityCore<FerrousDominionAbility> core) {
        super(core);

        // Registers the four stat bonuses with the base class.
        this.addStatBonus(StatBonus.of(Attributes.f_22284_ /* ARMOR */, SCRAP_ARMOR_UUID,
                "Ferrous Dominion Armor", ARMOR_BONUS, AttributeModifier.Operation.ADDITION));
        this.addStatBonus(StatBonus.of(Attributes.f_22278_ /* KB_RESIST */, SCRAP_ANCHOR_UUID,
                "Ferrous Dominion Anchor", ANCHOR_BONUS, AttributeModifier.Operation.ADDITION));
        this.addStatBonus(StatBonus.of(ModAttributes.TOUGHNESS, SCRAP_TOUGHNESS_UUID,
                "Ferrous Dominion Toughness", TOUGHNESS_BONUS, AttributeModifier.Operation.ADDITION));
        this.addStatBonus(StatBonus.of(ModAttributes.PUNCH_DAMAGE, SCRAP_PUNCH_UUID,
                "Ferrous Dominion Punch", PUNCH_BONUS, AttributeModifier.Operation.ADDITION));
    }

    @Override
    protected int getCurrentTier(LivingEntity entity) {
        // Checks the feet block and the one below, so standing on top of a scrap block also
        // counts.
        return JikiAwakenHelper.isOnScrapField(entity) ? 1 : 0;
    }

    @Override
    protected void onActiveTick(LivingEntity entity, int tier) {
        // Pulls when the counter is 0, then advances it modulo 10, so it cycles 0..9 and never
        // overflows.
        if (this.pullTicks % PULL_INTERVAL == 0) {
            pullLooseMetal(entity);
        }
        this.pullTicks = (this.pullTicks + 1) % PULL_INTERVAL;
    }

    @Override
    protected void onInactiveTick(LivingEntity entity) {
        // The reset makes the first active tick after stepping back on the field pull at once.
        this.pullTicks = 0;
    }

    private void pullLooseMetal(LivingEntity entity) {
        // The entity's bounding box grown by 12 on every side.
        AABB box = entity.m_20191_().m_82400_(PULL_RADIUS);
        // Only live item entities whose stack has the MAGNETIC tag.
        List<ItemEntity> items = entity.m_9236_().m_6443_(ItemEntity.class, box,
                item -> item.m_6084_() && item.m_32055_().m_204117_(ModTags.Items.MAGNETIC));
        // Aims 0.4 above the user's position.
        Vec3 target = entity.m_20182_().m_82520_(0, 0.4, 0);
        for (ItemEntity item : items) {
            AkumaMotion.pullToward(item, target, METAL_PULL);
        }
    }
}
