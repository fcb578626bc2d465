// Stand-in for Minecraft 1.20.1's DamageTypes: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.damagesource;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DamageTypes {
    /** The vanilla damage types (key -> type), for the damage-type registry to hold. */
    public static final Map<ResourceKey<DamageType>, DamageType> VANILLA = new LinkedHashMap<>();
    /** Vanilla damage-type tags: tag id ("minecraft:is_fire") -> type ids ("minecraft:lava"). */
    public static final Map<String, Set<String>> VANILLA_TAGS = new HashMap<>();

    public static final ResourceKey<DamageType> IN_FIRE = key("in_fire", "inFire", 0.1F);
    public static final ResourceKey<DamageType> LIGHTNING_BOLT = key("lightning_bolt", "lightningBolt", 0.1F);
    public static final ResourceKey<DamageType> ON_FIRE = key("on_fire", "onFire", 0.0F);
    public static final ResourceKey<DamageType> LAVA = key("lava", "lava", 0.1F);
    public static final ResourceKey<DamageType> IN_WALL = key("in_wall", "inWall", 0.0F);
    /** DROWN */
    public static final ResourceKey<DamageType> f_268722_ = key("drown", "drown", 0.0F);
    /** STARVE */
    public static final ResourceKey<DamageType> f_268441_ = key("starve", "starve", 0.0F);
    /** FALL */
    public static final ResourceKey<DamageType> f_268671_ = key("fall", "fall", 0.0F);
    public static final ResourceKey<DamageType> FLY_INTO_WALL = key("fly_into_wall", "flyIntoWall", 0.0F);
    public static final ResourceKey<DamageType> FELL_OUT_OF_WORLD = key("fell_out_of_world", "outOfWorld", 0.0F);
    public static final ResourceKey<DamageType> GENERIC = key("generic", "generic", 0.0F);
    public static final ResourceKey<DamageType> MAGIC = key("magic", "magic", 0.0F);
    public static final ResourceKey<DamageType> WITHER = key("wither", "wither", 0.0F);
    /** FREEZE */
    public static final ResourceKey<DamageType> f_268444_ = key("freeze", "freeze", 0.0F);
    public static final ResourceKey<DamageType> FALLING_BLOCK = key("falling_block", "fallingBlock", 0.1F);
    /** MOB_ATTACK */
    public static final ResourceKey<DamageType> f_268464_ = key("mob_attack", "mob", 0.1F);
    /** PLAYER_ATTACK */
    public static final ResourceKey<DamageType> f_268566_ = key("player_attack", "player", 0.1F);
    public static final ResourceKey<DamageType> ARROW = key("arrow", "arrow", 0.1F);
    public static final ResourceKey<DamageType> THROWN = key("thrown", "thrown", 0.1F);
    public static final ResourceKey<DamageType> INDIRECT_MAGIC = key("indirect_magic", "indirectMagic", 0.0F);
    public static final ResourceKey<DamageType> EXPLOSION = key("explosion", "explosion", 0.1F);
    public static final ResourceKey<DamageType> GENERIC_KILL = key("generic_kill", "genericKill", 0.0F);

    static {
        // This table is fixed when the class loads. In the game these tags are loaded from
        // data-pack JSON, so a pack that adds a type to a tag or replaces a tag changes nothing
        // that inVanillaTag reports.
        tag("bypasses_armor", "on_fire", "in_wall", "cramming", "drown", "fly_into_wall", "generic", "wither", "dragon_breath",
                "starve", "fall", "freeze", "stalagmite", "magic", "indirect_magic", "fell_out_of_world", "sonic_boom", "generic_kill");
        tag("bypasses_invulnerability", "fell_out_of_world", "generic_kill");
        tag("bypasses_resistance", "fell_out_of_world", "generic_kill");
        tag("bypasses_effects", "starve");
        tag("bypasses_enchantments", "sonic_boom");
        tag("bypasses_shield", "on_fire", "in_wall", "cramming", "drown", "fly_into_wall", "generic", "wither", "dragon_breath",
                "starve", "fall", "freeze", "stalagmite", "magic", "indirect_magic", "fell_out_of_world", "sonic_boom", "generic_kill",
                "falling_anvil", "falling_stalactite");
        tag("is_fire", "in_fire", "on_fire", "lava", "hot_floor", "unattributed_fireball", "fireball");
        tag("is_projectile", "arrow", "trident", "mob_projectile", "unattributed_fireball", "fireball", "wither_skull", "thrown");
        tag("is_explosion", "fireworks", "explosion", "player_explosion");
        tag("is_fall", "fall", "stalagmite");
        tag("is_drowning", "drown");
        tag("is_freezing", "freeze");
        tag("is_lightning", "lightning_bolt");
        tag("no_anger", "mob_attack_no_aggro");
        tag("no_impact", "drown");
        tag("always_most_significant_fall", "fell_out_of_world");
        tag("witch_resistant_to", "magic", "indirect_magic", "sonic_boom", "thorns");
        tag("damages_helmet", "falling_anvil", "falling_block", "falling_stalactite");
        tag("ignites_armor_stands", "in_fire");
        tag("burns_armor_stands", "on_fire");
    }

    private static ResourceKey<DamageType> key(String path, String msgId, float exhaustion) {
        ResourceKey<DamageType> key = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("minecraft", path));
        VANILLA.put(key, new DamageType(msgId, exhaustion));
        return key;
    }

    private static void tag(String tag, String... types) {
        Set<String> set = VANILLA_TAGS.computeIfAbsent("minecraft:" + tag, t -> new HashSet<>());
        for (String t : types) set.add("minecraft:" + t);
    }

    /** Is the damage type with this id ("minecraft:fall") in the vanilla tag with this id ("minecraft:is_fall")? */
    public static boolean inVanillaTag(String typeId, String tagId) {
        return VANILLA_TAGS.getOrDefault(tagId, Collections.emptySet()).contains(typeId);
    }
}
