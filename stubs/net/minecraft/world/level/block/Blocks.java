// Stand-in for Minecraft 1.20.1's Blocks: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.level.block;

import java.util.*;
import net.minecraft.server.packs.JarData;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.PushReaction;

/**
 * Vanilla blocks the project names (distinct objects, one default state each, plus the traits that matter:
 * air, fluids, plants without collision, flammable wood and leaves ...), a name registry (Blocks.register,
 * used for printing and by tags) and block tags: a small built-in table of vanilla tags plus the jar's
 * data/ns/tags/blocks/name.json files.
 */
public class Blocks {
    private static final Map<Block, String> NAMES = new IdentityHashMap<>();
    private static final Map<String, Block> BY_NAME = new LinkedHashMap<>();
    private static final Map<String, Set<String>> VANILLA_TAGS = new HashMap<>();

    /**
     * A plain Block here, where Minecraft uses AirBlock with an empty shape.
     */
    public static final Block f_50016_ = reg("air", new Block(p().air().replaceable().m_60910_()));            // AIR
    public static final Block f_50626_ = reg("void_air", new Block(p().air().replaceable().m_60910_()));       // VOID_AIR
    public static final Block f_50069_ = reg("stone", new Block(p().m_60913_(1.5F, 6.0F).m_60999_())); // STONE
    public static final Block f_50440_ = reg("grass_block", new Block(p().m_60978_(0.6F).m_60918_(SoundType.f_56740_))); // GRASS_BLOCK
    public static final Block f_50493_ = reg("dirt", new Block(p().m_60978_(0.5F).m_60918_(SoundType.f_56739_)));   // DIRT
    public static final Block f_50546_ = reg("coarse_dirt", new Block(p().m_60978_(0.5F).m_60918_(SoundType.f_56739_))); // COARSE_DIRT
    public static final Block f_50599_ = reg("podzol", new Block(p().m_60978_(0.5F).m_60918_(SoundType.f_56739_)));   // PODZOL
    public static final Block f_50195_ = reg("mycelium", new Block(p().m_60978_(0.6F).m_60918_(SoundType.f_56740_))); // MYCELIUM
    /**
     * A plain full-height Block in this stub. In Minecraft, dirt path and farmland are their own
     * classes, 15/16 of a block tall, and farmland also carries a moisture property.
     */
    public static final Block f_152481_ = reg("dirt_path", new Block(p().m_60978_(0.65F).m_60918_(SoundType.f_56740_))); // 1.17 id, dirt family (drought turns it coarse)
    public static final Block f_50093_ = reg("farmland", new Block(p().m_60978_(0.6F).m_60918_(SoundType.f_56739_))); // FARMLAND
    public static final Block f_50652_ = reg("cobblestone", new Block(p().m_60913_(2.0F, 6.0F).m_60999_()));  // COBBLESTONE
    public static final Block f_50752_ = reg("bedrock", new Block(p().m_60913_(-1.0F, 3600000.0F)));          // BEDROCK
    public static final Block f_49990_ = reg("water", new LiquidBlock(net.minecraft.world.level.material.Fluids.f_76193_, p().m_60910_().m_60978_(100.0F).replaceable().liquid().m_278166_(PushReaction.DESTROY))); // WATER
    public static final Block f_49991_ = reg("lava", new LiquidBlock(net.minecraft.world.level.material.Fluids.f_76195_, p().m_60910_().m_60978_(100.0F).replaceable().liquid().m_60953_(s -> 15).m_278166_(PushReaction.DESTROY))); // LAVA
    /**
     * A plain Block here, so it never falls, unlike Minecraft's sand, which is a falling block.
     */
    public static final Block f_49992_ = reg("sand", new Block(p().m_60978_(0.5F).m_60918_(SoundType.f_56746_)));  // SAND
    /**
     * Plain Blocks with no properties in this stub, so they never decay. In Minecraft, leaves
     * carry distance and persistent properties and decay by random ticks.
     */
    public static final Block f_50050_ = reg("oak_leaves", leaves());      // OAK_LEAVES
    public static final Block f_50051_ = reg("spruce_leaves", leaves());   // SPRUCE_LEAVES
    public static final Block f_50052_ = reg("birch_leaves", leaves());    // BIRCH_LEAVES
    public static final Block f_50053_ = reg("jungle_leaves", leaves());   // JUNGLE_LEAVES
    public static final Block f_50054_ = reg("acacia_leaves", leaves());   // ACACIA_LEAVES
    public static final Block f_50055_ = reg("dark_oak_leaves", leaves()); // DARK_OAK_LEAVES
    public static final Block f_50058_ = reg("glass", new Block(p().m_60978_(0.3F).m_60918_(SoundType.f_56744_).m_60955_())); // GLASS
    public static final Block f_50062_ = reg("sandstone", new Block(p().m_60978_(0.8F).m_60999_()));          // SANDSTONE
    /**
     * A plain Block here, so it does not slow entities inside it as Minecraft's cobweb does.
     */
    public static final Block f_50033_ = reg("cobweb", new Block(p().m_60910_().m_60978_(4.0F).m_60999_()));  // COBWEB
    public static final Block f_50034_ = reg("grass", plant());            // GRASS (short grass)
    public static final Block f_50035_ = reg("fern", plant());             // FERN
    public static final Block f_50036_ = reg("dead_bush", plant());        // DEAD_BUSH
    public static final Block f_50111_ = reg("dandelion", plant());        // DANDELION
    public static final Block f_50112_ = reg("poppy", plant());            // POPPY
    public static final Block f_50113_ = reg("blue_orchid", plant());      // BLUE_ORCHID
    public static final Block f_50114_ = reg("allium", plant());           // ALLIUM
    public static final Block f_50115_ = reg("azure_bluet", plant());      // AZURE_BLUET
    public static final Block f_50120_ = reg("oxeye_daisy", plant());      // OXEYE_DAISY
    public static final Block f_50072_ = reg("brown_mushroom", plant());   // BROWN_MUSHROOM
    public static final Block f_50073_ = reg("red_mushroom", plant());     // RED_MUSHROOM
    public static final Block f_50080_ = reg("obsidian", new Block(p().m_60913_(50.0F, 1200.0F).m_60999_())); // OBSIDIAN
    /**
     * A plain Block here: it neither spreads, burns out, nor damages entities, unlike Minecraft's
     * fire blocks.
     */
    public static final Block f_50083_ = reg("fire", new Block(p().m_60910_().m_60966_().replaceable().m_60953_(s -> 15).m_278166_(PushReaction.DESTROY))); // FIRE
    public static final Block f_50084_ = reg("soul_fire", new Block(p().m_60910_().m_60966_().replaceable().m_60953_(s -> 10).m_278166_(PushReaction.DESTROY))); // SOUL_FIRE
    public static final Block f_50090_ = reg("diamond_block", new Block(p().m_60913_(5.0F, 6.0F).m_60918_(SoundType.f_56743_).m_60999_())); // DIAMOND_BLOCK
    public static final Block f_50092_ = reg("wheat", crop());             // WHEAT
    public static final Block f_50127_ = reg("snow_block", new Block(p().m_60978_(0.2F).m_60918_(SoundType.f_56747_).m_60999_())); // SNOW_BLOCK
    public static final Block f_50130_ = reg("sugar_cane", plant());       // SUGAR_CANE
    public static final Block f_50137_ = reg("basalt", new Block(p().m_60913_(1.25F, 4.2F).m_60999_()));      // BASALT
    public static final Block f_50191_ = reg("vine", new Block(p().m_60910_().m_60978_(0.2F).m_60918_(SoundType.f_56740_).replaceable().ignitedByLava())); // VINE
    public static final Block f_50249_ = reg("carrots", crop());           // CARROTS
    public static final Block f_50250_ = reg("potatoes", crop());          // POTATOES
    public static final Block f_50353_ = reg("coal_block", new Block(p().m_60913_(5.0F, 6.0F).m_60999_()));   // COAL_BLOCK
    public static final Block f_50355_ = reg("sunflower", plant());        // SUNFLOWER
    public static final Block f_50356_ = reg("lilac", plant());            // LILAC
    public static final Block f_50357_ = reg("rose_bush", plant());        // ROSE_BUSH
    public static final Block f_50358_ = reg("peony", plant());            // PEONY
    public static final Block f_50359_ = reg("tall_grass", plant());       // TALL_GRASS
    public static final Block f_50394_ = reg("red_sandstone", new Block(p().m_60978_(0.8F).m_60999_()));      // RED_SANDSTONE
    public static final Block f_50444_ = reg("beetroots", crop());         // BEETROOTS
    /**
     * stepOn is empty in the stub Block, so standing on this does no damage, unlike Minecraft's
     * magma block.
     */
    public static final Block f_50450_ = reg("magma_block", new Block(p().m_60978_(0.5F).m_60999_().m_60953_(s -> 3))); // MAGMA_BLOCK
    public static final Block f_50471_ = reg("smooth_sandstone", new Block(p().m_60913_(2.0F, 6.0F).m_60999_()));     // SMOOTH_SANDSTONE
    public static final Block f_50473_ = reg("smooth_red_sandstone", new Block(p().m_60913_(2.0F, 6.0F).m_60999_())); // SMOOTH_RED_SANDSTONE
    public static final Block f_50568_ = reg("blue_ice", new Block(p().m_60978_(2.8F).m_60918_(SoundType.f_56744_))); // BLUE_ICE
    public static final Block f_50730_ = reg("blackstone", new Block(p().m_60913_(1.5F, 6.0F).m_60999_()));   // BLACKSTONE
    public static final Block f_152496_ = reg("tuff", new Block(p().m_60913_(1.5F, 6.0F).m_60999_()));        // 1.17 id, a hot volcanic stone (Magu)
    public static final Block f_152597_ = reg("smooth_basalt", new Block(p().m_60913_(1.25F, 4.2F).m_60999_())); // 1.17 id, a hot volcanic stone (Magu)

    static {
        tag("fire", "fire", "soul_fire");
        tag("sand", "sand", "red_sand", "suspicious_sand", "suspicious_gravel");
        tag("leaves", "oak_leaves", "spruce_leaves", "birch_leaves", "jungle_leaves", "acacia_leaves", "dark_oak_leaves");
        // These tables list only a few woods, and wooden_slabs is empty, whereas Minecraft's tags
        // hold every wood and color. Any other member counts only if a tag file in the jar names
        // it.
        tag("logs", "oak_log", "spruce_log", "birch_log");
        tag("logs_that_burn", "oak_log", "spruce_log", "birch_log");
        tag("oak_logs", "oak_log");
        tag("planks", "oak_planks");
        tag("wool", "white_wool");
        tag("wooden_slabs");
        tag("ice", "ice", "packed_ice", "blue_ice", "frosted_ice");
        tag("snow", "snow", "snow_block");
        tag("dirt", "dirt", "grass_block", "podzol", "coarse_dirt", "mycelium", "rooted_dirt", "moss_block", "mud");
        tag("small_flowers", "dandelion", "poppy", "blue_orchid", "allium", "azure_bluet", "oxeye_daisy");
        tag("tall_flowers", "sunflower", "lilac", "rose_bush", "peony");
        tag("flowers", "dandelion", "poppy", "blue_orchid", "allium", "azure_bluet", "oxeye_daisy", "sunflower", "lilac", "rose_bush", "peony");
        tag("crops", "wheat", "carrots", "potatoes", "beetroots");
        tag("replaceable", "air", "cave_air", "void_air", "water", "lava", "grass", "fern", "dead_bush", "seagrass", "tall_grass", "fire", "soul_fire", "snow", "vine");
        tag("replaceable_plants", "grass", "fern", "dead_bush", "tall_grass", "vine", "sunflower", "lilac", "rose_bush", "peony");
        tag("wither_immune", "barrier", "bedrock", "end_portal", "end_portal_frame", "end_gateway", "command_block", "moving_piston", "structure_block", "jigsaw");
        tag("dragon_immune", "barrier", "bedrock", "end_portal", "end_portal_frame", "end_gateway", "command_block", "moving_piston", "structure_block", "jigsaw", "obsidian", "crying_obsidian", "end_stone", "iron_bars", "respawn_anchor");
        tag("features_cannot_replace", "bedrock", "spawner", "chest", "end_portal_frame");
        tag("base_stone_overworld", "stone", "granite", "diorite", "andesite", "tuff", "deepslate");
        tag("stone_ore_replaceables", "stone", "granite", "diorite", "andesite");
        tag("infiniburn_overworld", "netherrack", "magma_block");
        tag("mineable/pickaxe", "stone", "granite", "diorite", "andesite", "cobblestone", "sandstone", "red_sandstone", "smooth_sandstone", "smooth_red_sandstone", "obsidian", "gold_block", "iron_block", "diamond_block", "netherrack", "basalt", "blackstone", "magma_block", "end_stone", "terracotta", "coal_block", "ice", "packed_ice", "blue_ice", "tuff", "smooth_basalt");
        tag("mineable/shovel", "grass_block", "dirt", "coarse_dirt", "podzol", "mycelium", "dirt_path", "farmland", "sand", "red_sand", "gravel", "clay", "snow", "snow_block", "soul_sand");
        tag("mineable/axe", "oak_planks", "oak_log", "spruce_log", "birch_log");
        tag("mineable/hoe", "oak_leaves", "spruce_leaves", "birch_leaves", "jungle_leaves", "acacia_leaves", "dark_oak_leaves");
        tag("needs_diamond_tool", "obsidian", "crying_obsidian");
        tag("needs_iron_tool", "diamond_block", "gold_block");
        tag("needs_stone_tool", "iron_block");
    }

    private static Properties p() {
        return Properties.m_284310_();
    }

    private static Block leaves() {
        return new Block(p().m_60978_(0.2F).m_60918_(SoundType.f_56740_).m_60955_().ignitedByLava().m_278166_(PushReaction.DESTROY));
    }

    /**
     * Each block built here is replaceable, so flowers, mushrooms and sugar cane can be placed
     * over. In Minecraft those are not replaceable; only grass-like plants such as grass, fern,
     * dead bush and tall grass are.
     */
    private static Block plant() {
        return new BushBlock(p().m_60910_().m_60966_().m_60918_(SoundType.f_56740_).replaceable().ignitedByLava().m_278166_(PushReaction.DESTROY));
    }

    /**
     * Built as BushBlock in this stub, where Minecraft's crops are CropBlock with growth stages
     * and random-tick growth.
     */
    private static Block crop() {
        return new BushBlock(p().m_60910_().m_60966_().m_60918_(SoundType.f_56740_).m_278166_(PushReaction.DESTROY));
    }

    private static Block reg(String name, Block block) {
        return register("minecraft:" + name, block);
    }

    private static void tag(String name, String... blocks) {
        Set<String> s = new LinkedHashSet<>();
        for (String b : blocks) s.add("minecraft:" + b);
        VANILLA_TAGS.put("minecraft:" + name, s);
    }

    /** Harness: names a block ("ns:path"); the Forge registry calls it for registered blocks. */
    public static synchronized <B extends Block> B register(String id, B block) {
        NAMES.put(block, id);
        BY_NAME.put(id, block);
        return block;
    }

    /** The block's registered name, or its class name when it has none. */
    public static synchronized String nameOf(Block block) {
        String n = NAMES.get(block);
        return n != null ? n : block.getClass().getSimpleName();
    }

    /** The block registered under "ns:path", or null. */
    public static synchronized Block byName(String id) {
        return BY_NAME.get(id.indexOf(':') < 0 ? "minecraft:" + id : id);
    }

    /** BlockState.is(TagKey): built-in vanilla table plus data/ns/tags/blocks/name.json in the jar. */
    public static boolean isInTag(Block block, TagKey<Block> tag) {
        return tag != null && isInTagName(block, tag.f_203868_().toString());
    }

    public static boolean isInTagName(Block block, String tagId) {
        String name = nameOf(block);
        Set<String> builtIn = VANILLA_TAGS.get(tagId);
        if (builtIn != null && builtIn.contains(name)) return true;
        int c = tagId.indexOf(':');
        String ns = c < 0 ? "minecraft" : tagId.substring(0, c);
        String path = c < 0 ? tagId : tagId.substring(c + 1);
        return JarData.tag("blocks", ns, path).contains(name) || JarData.tag("block", ns, path).contains(name);
    }
}
