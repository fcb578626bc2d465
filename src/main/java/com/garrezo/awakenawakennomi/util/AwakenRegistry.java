/*
 * Gives the rest of the mod static access to one shared AkumaRegistry created for the
 * "awakenawakennomi" namespace. Each register or create method passes its arguments straight to
 * that instance or to AkumaRegistry's static helpers and returns the result unchanged. The public
 * DeferredRegister fields are the instance's own registers, so entries added through these methods
 * land in the registers callers see here.
 */
package com.garrezo.awakenawakennomi.util;

import com.garrezo.akumalib.util.AkumaRegistry;

import java.util.HashMap;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityRegistryEntry;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModRegistry;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;

/**
 * Holds no state of its own, so every lookup and registration goes through REGISTRY.
 */
public class AwakenRegistry {
    /**
     * Must stay above the DeferredRegister fields, because Java runs static initializers in
     * textual order and those fields read REGISTRY; moved below them, they would all be
     * initialized to null.
     */
    public static final AkumaRegistry REGISTRY = new AkumaRegistry("awakenawakennomi");

    /**
     * Each of these constants is another name for the matching field on REGISTRY, read once when
     * the class initializes, not a separate register.
     */
    public static final DeferredRegister<AbilityCore<?>> ABILITIES = REGISTRY.ABILITIES;
    public static final DeferredRegister<Attribute> ATTRIBUTES = REGISTRY.ATTRIBUTES;
    public static final DeferredRegister<Block> BLOCKS = REGISTRY.BLOCKS;
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = REGISTRY.CREATIVE_MODE_TABS;
    public static final DeferredRegister<MobEffect> EFFECTS = REGISTRY.EFFECTS;
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = REGISTRY.ENTITY_TYPES;
    public static final DeferredRegister<Item> ITEMS = REGISTRY.ITEMS;
    public static final DeferredRegister<MorphInfo> MORPHS = REGISTRY.MORPHS;
    public static final DeferredRegister<ParticleEffect<?>> PARTICLE_EFFECTS = REGISTRY.PARTICLE_EFFECTS;
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES = REGISTRY.PARTICLE_TYPES;
    public static final DeferredRegister<SoundEvent> SOUNDS = REGISTRY.SOUNDS;

    /**
     * Returns the map exactly as REGISTRY.getLangMap gives it, so what it holds depends on the
     * registrations already made on that instance.
     */
    public static HashMap<String, String> getLangMap() {

        return REGISTRY.getLangMap();
    }

    /**
     * The category argument is passed straight through to REGISTRY.registerName along with the key
     * and the localized name.
     */
    public static String registerName(ModRegistry.I18nCategory category, String key, String localizedName) {

        return REGISTRY.registerName(category, key, localizedName);
    }

    public static String registerAbilityName(String key, String localizedName) {

        return REGISTRY.registerAbilityName(key, localizedName);
    }

    /**
     * The type parameter T ties the ability class of the core entry to the RegistryObject handed
     * back, so callers get AbilityCore<T> without a cast; a Forge RegistryObject only resolves to
     * its value after its registry has been populated.
     */
    public static <T extends IAbility> RegistryObject<AbilityCore<T>> registerAbility(String id, String localizedName, AbilityRegistryEntry<AbilityCore<T>> core) {

        return REGISTRY.registerAbility(id, localizedName, core);
    }

    public static RegistryObject<Attribute> registerAttribute(String localizedName, Supplier<Attribute> attr) {

        return REGISTRY.registerAttribute(localizedName, attr);
    }

    /**
     * This overload and the next two differ only in what follows the supplier: nothing,
     * Item.Properties, or a function that builds the BlockItem from the block.
     */
    public static <T extends Block> RegistryObject<T> registerBlock(String localizedName, Supplier<T> block) {

        return REGISTRY.registerBlock(localizedName, block);
    }

    public static <T extends Block> RegistryObject<T> registerBlock(String localizedName, Supplier<T> block, Item.Properties props) {

        return REGISTRY.registerBlock(localizedName, block, props);
    }

    public static <T extends Block> RegistryObject<T> registerBlock(String localizedName, Supplier<T> block, Function<T, BlockItem> blockItemFunc) {

        return REGISTRY.registerBlock(localizedName, block, blockItemFunc);
    }

    /**
     * Unlike the registerBlock overloads, this one takes a key rather than a localized name and is
     * named for registering the block alone.
     */
    public static <T extends Block> RegistryObject<T> registerBlockOnly(String key, Supplier<T> block) {

        return REGISTRY.registerBlockOnly(key, block);
    }

    public static <T extends MobEffect> RegistryObject<T> registerEffect(String localizedName, Supplier<T> effect) {

        return REGISTRY.registerEffect(localizedName, effect);
    }

    /**
     * Adds a separate resourceKey argument alongside the localized name, where the two-argument
     * overload takes the name only.
     */
    public static <T extends MobEffect> RegistryObject<T> registerEffect(String localizedName, String resourceKey, Supplier<T> effect) {

        return REGISTRY.registerEffect(localizedName, resourceKey, effect);
    }

    /**
     * Calls the static AkumaRegistry helper rather than REGISTRY, so the builder it returns does
     * not pass through this mod's registry instance; it still has to be built and registered
     * through registerEntityType.
     */
    public static <T extends Entity> EntityType.Builder<T> createEntityType(EntityType.EntityFactory<T> factory) {

        return AkumaRegistry.createEntityType(factory);
    }

    public static <T extends Entity> EntityType.Builder<T> createEntityType(EntityType.EntityFactory<T> factory, MobCategory classification) {

        return AkumaRegistry.createEntityType(factory, classification);
    }

    /**
     * Restricts T to Mob, while the other builder helpers accept any Entity.
     */
    public static <T extends Mob> EntityType.Builder<T> createMobType(EntityType.EntityFactory<T> factory, MobCategory classification) {

        return AkumaRegistry.createMobType(factory, classification);
    }

    public static <T extends Entity> EntityType.Builder<T> createProjectileType(EntityType.EntityFactory<T> factory) {

        return AkumaRegistry.createProjectileType(factory);
    }

    public static <T extends EntityType<? extends Entity>> RegistryObject<T> registerEntityType(String localizedName, Supplier<T> supp) {

        return REGISTRY.registerEntityType(localizedName, supp);
    }

    /**
     * Same as the previous overload but passes an explicit resourceLocation string in addition to
     * the localized name.
     */
    public static <T extends EntityType<? extends Entity>> RegistryObject<T> registerEntityType(String localizedName, String resourceLocation, Supplier<T> supp) {

        return REGISTRY.registerEntityType(localizedName, resourceLocation, supp);
    }

    public static RegistryObject<CreativeModeTab> registerCreativeTab(String name, Supplier<CreativeModeTab> tab) {

        return REGISTRY.registerCreativeTab(name, tab);
    }

    public static <T extends Item> RegistryObject<T> registerItem(String localizedName, Supplier<T> item) {

        return REGISTRY.registerItem(localizedName, item);
    }

    /**
     * Takes the localized name of the entity the egg spawns, not a name for the item itself.
     */
    public static RegistryObject<ForgeSpawnEggItem> registerSpawnEggItem(String localizedEntityName, Supplier<ForgeSpawnEggItem> supp) {

        return REGISTRY.registerSpawnEggItem(localizedEntityName, supp);
    }

    public static <T extends MorphInfo> RegistryObject<T> registerMorph(String resourceName, Supplier<T> morph) {

        return REGISTRY.registerMorph(resourceName, morph);
    }

    /**
     * Uses a key instead of a localized name, as does registerParticleType below.
     */
    public static <T extends ParticleEffect<?>> RegistryObject<T> registerParticleEffect(String key, Supplier<T> attr) {

        return REGISTRY.registerParticleEffect(key, attr);
    }

    public static <T extends ParticleType<?>> RegistryObject<T> registerParticleType(String key, Supplier<T> type) {

        return REGISTRY.registerParticleType(key, type);
    }

    /**
     * Needs only a localized name and no supplier, so construction of the SoundEvent is left to
     * REGISTRY.registerSound.
     */
    public static RegistryObject<SoundEvent> registerSound(String localizedName) {

        return REGISTRY.registerSound(localizedName);
    }
}
