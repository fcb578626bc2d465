/*
 * Runs a chargeable crafting ability that takes one of each of four ingredients from a player's
 * inventory and yields one Bakumetal ingot. The consume step calls the same read-only scan used by
 * isCraftable before it removes anything, so nothing is taken unless all four ingredients are
 * present. Every hook returns early for non-player users, so only players can craft. Unlocking
 * uses the same Baku awakening check as the sibling Baku abilities.
 */
package com.garrezo.awakenawakennomi.abilities.bakubakunomi;

import com.garrezo.awakenawakennomi.api.abilities.CraftingAbility;
import com.garrezo.awakenawakennomi.init.AwakenItems;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Awakened Bakumetal fusion. Fuses obsidian, diamond, gold and iron inside the user's body into a
 * Bakumetal ingot, added to their inventory or dropped if it is full.
 * The four ingredients are consumed from the user's inventory (one each).
 */
public class BakumetalGenesisAbility extends CraftingAbility {

    /**
     * Registered once in a static field so the builder below can reuse the same description
     * components.
     */
    private static final Component[] DESCRIPTION = AbilityHelper.registerDescriptionText("awakenawakennomi", "bakumetal_genesis",
            new Pair[]{
                    ImmutablePair.of("Fuses obsidian, diamond, gold and iron inside the user's body into a Bakumetal ingot", null)
            });

    public static final RegistryObject<AbilityCore<BakumetalGenesisAbility>> INSTANCE = AwakenRegistry.registerAbility(
            "bakumetal_genesis", "Bakumetal Genesis",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, BakumetalGenesisAbility::new)
                    .setUnlockCheck(BakuHelper::canUnlock)
                    .addDescriptionLine(DESCRIPTION)
                    .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/baku/bakumetal_genesis.png"))
                    .build("awakenawakennomi"));

    public BakumetalGenesisAbility(AbilityCore<BakumetalGenesisAbility> core) {
        super(core);
        // Stores a translation key for the message shown when ingredients are missing, and marks
        // the ability as charged rather than instant.
        this.message = Component.m_237115_("awakenawakennomi.ability.bakumetal_genesis.missing_materials");
        this.chargeable = true;
    }

    /**
     * Returns true only when all four ingredients were each reduced by exactly one.
     */
    protected boolean consummeMaterials(LivingEntity user) {
        if (!(user instanceof Player player))
            return false;

        Inventory inv = player.m_150109_();
        // Checking first means the loop below never takes some ingredients and then fails to find
        // the rest.
        if (!hasRequiredMaterials(inv))
            return false;

        boolean consumedDiamond = false;
        boolean consumedGold = false;
        boolean consumedIron = false;
        boolean consumedObsidian = false;

        // Slots are walked in index order, so the first matching stack of each ingredient loses
        // one item and later stacks are left alone.
        for (int i = 0, size = inv.m_6643_(); i < size; i++) {
            ItemStack stack = inv.m_8020_(i);
            if (stack.m_41619_())
                continue;

            if (!consumedDiamond && stack.m_41720_() == Items.f_42415_) {
                stack.m_41774_(1);
                // A stack that shrank to zero is replaced in its slot by the shared empty stack.
                if (stack.m_41619_())
                    inv.m_6836_(i, ItemStack.f_41583_);
                consumedDiamond = true;
            } else if (!consumedGold && stack.m_41720_() == Items.f_42417_) {
                stack.m_41774_(1);
                if (stack.m_41619_())
                    inv.m_6836_(i, ItemStack.f_41583_);
                consumedGold = true;
            } else if (!consumedIron && stack.m_41720_() == Items.f_42416_) {
                stack.m_41774_(1);
                if (stack.m_41619_())
                    inv.m_6836_(i, ItemStack.f_41583_);
                consumedIron = true;
            } else if (!consumedObsidian && stack.m_41720_() == Items.f_41999_) {
                stack.m_41774_(1);
                if (stack.m_41619_())
                    inv.m_6836_(i, ItemStack.f_41583_);
                consumedObsidian = true;
            }

            // Exits as soon as the fourth ingredient is taken, so the remaining slots are never
            // visited.
            if (consumedDiamond && consumedGold && consumedIron && consumedObsidian)
                return true;
        }

        // Reached only for a non-player or when an ingredient vanished between the check and this
        // loop.
        return false;
    }

    protected void craftItem(LivingEntity user) {
        if (!(user instanceof Player player))
            return;

        ItemStack result = new ItemStack(AwakenItems.BAKU_METAL_INGOT.get(), 1);
        // If adding the ingot to the inventory fails, it is dropped from the player instead, so it
        // is never lost.
        if (!player.m_150109_().m_36054_(result))
            player.m_36176_(result, false);
    }

    /**
     * Only checks for the ingredients and changes nothing, so calling it repeatedly is harmless.
     */
    protected boolean isCraftable(LivingEntity user) {
        if (!(user instanceof Player player))
            return false;

        return hasRequiredMaterials(player.m_150109_());
    }

    /** Scans the inventory for at least one of each ingredient (non-destructive). */
    private static boolean hasRequiredMaterials(Inventory inv) {
        boolean hasDiamond = false;
        boolean hasGold = false;
        boolean hasIron = false;
        boolean hasObsidian = false;

        // Each stack can set at most one flag because of the else-if chain, which is enough
        // because the four ingredients are different items.
        for (int i = 0, size = inv.m_6643_(); i < size; i++) {
            ItemStack stack = inv.m_8020_(i);
            if (stack.m_41619_())
                continue;

            if (!hasDiamond && stack.m_41720_() == Items.f_42415_)
                hasDiamond = true;
            else if (!hasGold && stack.m_41720_() == Items.f_42417_)
                hasGold = true;
            else if (!hasIron && stack.m_41720_() == Items.f_42416_)
                hasIron = true;
            else if (!hasObsidian && stack.m_41720_() == Items.f_41999_)
                hasObsidian = true;

            // Example: one slot holding 3 of an ingredient still counts once, and the scan stops
            // after the last of the four is found.
            if (hasDiamond && hasGold && hasIron && hasObsidian)
                return true;
        }
        return false;
    }

    @Override
    protected void stopChargeEvent(LivingEntity entity, IAbility ability) {
        // Passing null as the player sends this sound to every nearby listener, the user included,
        // before the inherited charge-end logic runs.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11671_, SoundSource.PLAYERS, 1F, 1F);
        super.stopChargeEvent(entity, ability);
    }
}
