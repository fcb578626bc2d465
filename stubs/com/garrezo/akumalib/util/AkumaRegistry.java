// Stand-in for akumalib's AkumaRegistry: one mod's deferred registers plus its lang map (what util/AwakenRegistry delegates to).
package com.garrezo.akumalib.util;

import java.util.HashMap;
import java.util.Locale;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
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

public class AkumaRegistry {
    public final String modid;
    public final DeferredRegister<AbilityCore<?>> ABILITIES;
    public final DeferredRegister<Attribute> ATTRIBUTES;
    public final DeferredRegister<Block> BLOCKS;
    public final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS;
    public final DeferredRegister<MobEffect> EFFECTS;
    public final DeferredRegister<EntityType<?>> ENTITY_TYPES;
    public final DeferredRegister<Item> ITEMS;
    public final DeferredRegister<MorphInfo> MORPHS;
    public final DeferredRegister<ParticleEffect<?>> PARTICLE_EFFECTS;
    public final DeferredRegister<ParticleType<?>> PARTICLE_TYPES;
    public final DeferredRegister<SoundEvent> SOUNDS;

    /** Translation key -> English text, filled by every register* call. */
    private final HashMap<String, String> langMap = new HashMap<>();

    public AkumaRegistry(String modid) {
        this.modid = modid;
        this.ABILITIES = DeferredRegister.create(new ResourceLocation("mineminenomi", "abilities"), modid);
        this.ATTRIBUTES = DeferredRegister.create(new ResourceLocation("minecraft", "attribute"), modid);
        this.BLOCKS = DeferredRegister.create(new ResourceLocation("minecraft", "block"), modid);
        this.CREATIVE_MODE_TABS = DeferredRegister.create(new ResourceLocation("minecraft", "creative_mode_tab"), modid);
        this.EFFECTS = DeferredRegister.create(new ResourceLocation("minecraft", "mob_effect"), modid);
        this.ENTITY_TYPES = DeferredRegister.create(new ResourceLocation("minecraft", "entity_type"), modid);
        this.ITEMS = DeferredRegister.create(new ResourceLocation("minecraft", "item"), modid);
        this.MORPHS = DeferredRegister.create(new ResourceLocation("mineminenomi", "morphs"), modid);
        this.PARTICLE_EFFECTS = DeferredRegister.create(new ResourceLocation("mineminenomi", "particle_effects"), modid);
        this.PARTICLE_TYPES = DeferredRegister.create(new ResourceLocation("minecraft", "particle_type"), modid);
        this.SOUNDS = DeferredRegister.create(new ResourceLocation("minecraft", "sound_event"), modid);
    }

    /** "Glittering Tornado" -> "glittering_tornado" (lower case, spaces to '_', other odd characters dropped). */
    public static String toKey(String name) {
        String s = name.trim().toLowerCase(Locale.ROOT).replace(' ', '_').replace('-', '_');
        StringBuilder out = new StringBuilder();
        for (char c : s.toCharArray()) {
            if ((c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '_' || c == '.' || c == '/')
                out.append(c);
        }
        return out.toString();
    }

    public HashMap<String, String> getLangMap() {
        return this.langMap;
    }

    /** Records {@code category.modid.key = localizedName} and returns that translation key. */
    /** Puts a full translation key (as the callers write it) and its English text in the lang map. */
    public String registerName(ModRegistry.I18nCategory category, String key, String localizedName) {
        this.langMap.put(key, localizedName);
        return key;
    }

    public String registerAbilityName(String key, String localizedName) {
        return this.registerShortName(ModRegistry.I18nCategory.ABILITY, key, localizedName);
    }

    /** The lang entry of a registered object: {@code <category>.<modid>.<key>}. */
    private String registerShortName(ModRegistry.I18nCategory category, String key, String localizedName) {
        return this.registerName(category, category.name().toLowerCase(Locale.ROOT) + "." + this.modid + "." + key, localizedName);
    }

    /** Registers the core built by {@code entry(id, name)} under modid:id and sets that as its registry key. */
    public <T extends IAbility> RegistryObject<AbilityCore<T>> registerAbility(String id, String localizedName, AbilityRegistryEntry<AbilityCore<T>> entry) {
        this.registerAbilityName(id, localizedName);
        ResourceLocation key = new ResourceLocation(this.modid, id);
        return this.ABILITIES.register(id, () -> {
            AbilityCore<T> core = entry.get(id, localizedName);
            core.setRegistryKey(key);
            return core;
        });
    }

    public RegistryObject<Attribute> registerAttribute(String localizedName, Supplier<Attribute> attr) {
        String key = toKey(localizedName);
        this.registerShortName(ModRegistry.I18nCategory.ATTRIBUTE, key, localizedName);
        return this.ATTRIBUTES.register(key, attr);
    }

    /** The block plus a plain BlockItem under the same key. */
    public <T extends Block> RegistryObject<T> registerBlock(String localizedName, Supplier<T> block) {
        return this.registerBlock(localizedName, block, new Item.Properties());
    }

    public <T extends Block> RegistryObject<T> registerBlock(String localizedName, Supplier<T> block, Item.Properties props) {
        return this.registerBlock(localizedName, block, (Function<T, BlockItem>) b -> new BlockItem(b, props));
    }

    public <T extends Block> RegistryObject<T> registerBlock(String localizedName, Supplier<T> block, Function<T, BlockItem> blockItemFunc) {
        RegistryObject<T> reg = this.registerBlockOnly(localizedName, block);
        this.ITEMS.register(toKey(localizedName), () -> blockItemFunc.apply(reg.get()));
        return reg;
    }

    public <T extends Block> RegistryObject<T> registerBlockOnly(String localizedName, Supplier<T> block) {
        String key = toKey(localizedName);
        this.registerShortName(ModRegistry.I18nCategory.BLOCK, key, localizedName);
        return this.BLOCKS.register(key, block);
    }

    public <T extends MobEffect> RegistryObject<T> registerEffect(String localizedName, Supplier<T> effect) {
        return this.registerEffect(localizedName, toKey(localizedName), effect);
    }

    public <T extends MobEffect> RegistryObject<T> registerEffect(String localizedName, String resourceKey, Supplier<T> effect) {
        this.registerShortName(ModRegistry.I18nCategory.EFFECT, resourceKey, localizedName);
        return this.EFFECTS.register(resourceKey, effect);
    }

    public static <T extends Entity> EntityType.Builder<T> createEntityType(EntityType.EntityFactory<T> factory) {
        return createEntityType(factory, MobCategory.MISC);
    }

    public static <T extends Entity> EntityType.Builder<T> createEntityType(EntityType.EntityFactory<T> factory, MobCategory classification) {
        return EntityType.Builder.m_20704_(factory, classification);
    }

    public static <T extends Mob> EntityType.Builder<T> createMobType(EntityType.EntityFactory<T> factory, MobCategory classification) {
        return EntityType.Builder.m_20704_(factory, classification);
    }

    /** Small misc entity type for projectiles (0.5 x 0.5, not saved). */
    public static <T extends Entity> EntityType.Builder<T> createProjectileType(EntityType.EntityFactory<T> factory) {
        return EntityType.Builder.m_20704_(factory, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20698_();
    }

    public <T extends EntityType<? extends Entity>> RegistryObject<T> registerEntityType(String localizedName, Supplier<T> supp) {
        return this.registerEntityType(localizedName, toKey(localizedName), supp);
    }

    public <T extends EntityType<? extends Entity>> RegistryObject<T> registerEntityType(String localizedName, String resourceLocation, Supplier<T> supp) {
        this.registerShortName(ModRegistry.I18nCategory.ENTITY, resourceLocation, localizedName);
        return this.ENTITY_TYPES.register(resourceLocation, supp);
    }

    public RegistryObject<CreativeModeTab> registerCreativeTab(String name, Supplier<CreativeModeTab> tab) {
        String key = toKey(name);
        this.registerShortName(ModRegistry.I18nCategory.CREATIVE_TAB, key, name);
        return this.CREATIVE_MODE_TABS.register(key, tab);
    }

    public <T extends Item> RegistryObject<T> registerItem(String localizedName, Supplier<T> item) {
        String key = toKey(localizedName);
        this.registerShortName(ModRegistry.I18nCategory.ITEM, key, localizedName);
        return this.ITEMS.register(key, item);
    }

    /** "Hana Clone" -> item hana_clone_spawn_egg, named "Hana Clone Spawn Egg". */
    public RegistryObject<ForgeSpawnEggItem> registerSpawnEggItem(String localizedEntityName, Supplier<ForgeSpawnEggItem> supp) {
        String key = toKey(localizedEntityName) + "_spawn_egg";
        this.registerShortName(ModRegistry.I18nCategory.ITEM, key, localizedEntityName + " Spawn Egg");
        return this.ITEMS.register(key, supp);
    }

    public <T extends MorphInfo> RegistryObject<T> registerMorph(String resourceName, Supplier<T> morph) {
        String key = toKey(resourceName);
        this.registerShortName(ModRegistry.I18nCategory.MORPH, key, resourceName);
        return this.MORPHS.register(key, morph);
    }

    public <T extends ParticleEffect<?>> RegistryObject<T> registerParticleEffect(String key, Supplier<T> attr) {
        String k = toKey(key);
        this.registerShortName(ModRegistry.I18nCategory.PARTICLE, k, key);
        return this.PARTICLE_EFFECTS.register(k, attr);
    }

    public <T extends ParticleType<?>> RegistryObject<T> registerParticleType(String key, Supplier<T> type) {
        return this.PARTICLE_TYPES.register(toKey(key), type);
    }

    /** A variable-range sound event modid:key. */
    public RegistryObject<SoundEvent> registerSound(String localizedName) {
        String key = toKey(localizedName);
        this.registerShortName(ModRegistry.I18nCategory.SOUND, key, localizedName);
        ResourceLocation id = new ResourceLocation(this.modid, key);
        return this.SOUNDS.register(key, () -> SoundEvent.m_262824_(id));
    }
}
