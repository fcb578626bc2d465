/*
 * Declares the mod's common settings as one ForgeConfigSpec, assembled in a static initializer.
 * The builder is used in a fixed order. Each section is opened with push, its values are defined
 * and their handles are kept in public static final fields, and the section is closed with pop
 * before the next one opens. SPEC is built last, so it contains every value defined above it.
 * Other code can query the stored handles for the current settings.
 */
package com.garrezo.awakenawakennomi.config;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Server-side configuration for AwakenAwakenNoMi.
 */
public class AwakenCommonConfig {

    /**
     * Assigned only at the end of the static block, after every section has been popped; building
     * any earlier would leave out the values defined after that point.
     */
    public static final ForgeConfigSpec SPEC;

    // ── Titan Trample ───────────────────────────────────────────────

    public static final ForgeConfigSpec.IntValue TITAN_TRAMPLE_MAX_BREAK_COUNT;

    // ── Yomi Yomi no Mi ─────────────────────────────────────────────

    public static final ForgeConfigSpec.IntValue YOMI_MAX_RESURRECTIONS;

    // ── Dai Hanpatsu ────────────────────────────────────────────────

    public static final ForgeConfigSpec.IntValue DAI_HANPATSU_MIN_DISTANCE;
    public static final ForgeConfigSpec.IntValue DAI_HANPATSU_MAX_DISTANCE;
    public static final ForgeConfigSpec.IntValue DAI_HANPATSU_MAX_CANDIDATES;

    // ── Godland ─────────────────────────────────────────────────────

    public static final ForgeConfigSpec.BooleanValue GODLAND_FORCE_WEATHER;
    public static final ForgeConfigSpec.BooleanValue GODLAND_RESTORE_WEATHER;

    static {
        // The builder exists only inside the initializer; only the finished spec and the value
        // handles outlive it.
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        // A comment chained before push becomes the header of that section, here titan_trample,
        // rather than of a value.
        builder.comment("AwakenAwakenNoMi - Common (Server) Configuration")
                .push("titan_trample");

        // The range runs from -1 to Integer.MAX_VALUE, so -1 is accepted as the no-limit setting
        // and anything below it is rejected; 0 is also inside the range.
        TITAN_TRAMPLE_MAX_BREAK_COUNT = builder
                .comment("Maximum number of blocks the Titan Trample ability can break in a single check.",
                        "If the number of breakable blocks exceeds this limit, NO blocks are broken that tick.",
                        "Increase this value if the Titan struggles to break through large structures.",
                        "Set to -1 to disable the limit entirely (may cause lag with very large structures).",
                        "Default: 256")
                .defineInRange("titanTrampleMaxBreakCount", 256, -1, Integer.MAX_VALUE);

        // Closes titan_trample; without this pop the next push would nest yomi_yomi_no_mi inside
        // it and change where its value sits in the file.
        builder.pop();

        // ── Yomi Yomi no Mi ────────────────────────────────────────

        builder.comment("Yomi Yomi no Mi — Awakening")
                .push("yomi_yomi_no_mi");

        // The default is -1, which is also the lowest allowed value, so a fresh config starts with
        // the unlimited setting rather than with a count.
        YOMI_MAX_RESURRECTIONS = builder
                .comment("Maximum number of extra resurrections granted by the AWAKENED Yomi Yomi no Mi.",
                        "This counts every death that occurs while the player is already in skeleton form",
                        "(i.e. deaths after the first resurrection handled by Mine Mine no Mi).",
                        "Set to -1 for unlimited resurrections (default).",
                        "Set to 0 to disable the awakening effect entirely (only the original single resurrection applies).",
                        "Default: -1")
                .defineInRange("yomiMaxResurrections", -1, -1, Integer.MAX_VALUE);

        builder.pop();

        // ── Dai Hanpatsu ────────────────────────────────────────────

        builder.comment("Nikyu Nikyu no Mi — Dai Hanpatsu")
                .push("dai_hanpatsu");

        // The lower bound of 1 keeps the distance positive. The spec does not relate minDistance
        // to maxDistance; each is checked only against its own range.
        DAI_HANPATSU_MIN_DISTANCE = builder
                .comment("Minimum teleportation distance in blocks.",
                        "Default: 100")
                .defineInRange("minDistance", 100, 1, Integer.MAX_VALUE);

        DAI_HANPATSU_MAX_DISTANCE = builder
                .comment("Maximum teleportation distance in blocks.",
                        "Default: 2000")
                .defineInRange("maxDistance", 2000, 1, Integer.MAX_VALUE);

        // Unlike the other integer values, this one is capped at 1000, which bounds how many
        // candidate positions one use can produce.
        DAI_HANPATSU_MAX_CANDIDATES = builder
                .comment("Number of random positions generated to search for an already-explored chunk.",
                        "All candidates are checked in parallel via async disk reads (no chunk generation).",
                        "Each candidate is filtered by its heightmap to ensure the surface is solid (no water/lava).",
                        "Higher values increase the chance of finding a safe explored destination.",
                        "Default: 100")
                .defineInRange("maxCandidates", 100, 1, 1000);

        builder.pop();

        // ── Godland ─────────────────────────────────────────────────

        builder.comment("Goro Goro no Mi - Godland (Kami no Kuni)")
                .push("godland");

        // Defined with define rather than defineInRange, so no range applies and any true or false
        // in the file is accepted.
        GODLAND_FORCE_WEATHER = builder
                .comment("Whether Godland summons a real thunderstorm while the zone is up.",
                        "This is the entire point of the awakening: Mine Mine no Mi gates Raigo and",
                        "Mamaragan behind Level.isThundering(), which an addon cannot fake locally.",
                        "With the storm up, Mamaragan becomes usable at all and Raigo drops from",
                        "1700 cooldown / 240 charge to 700 / 100.",
                        "WARNING: weather is per-dimension in Minecraft, so this affects EVERY player",
                        "in the same dimension, not just those standing inside the zone.",
                        "Set to false on servers that do not want one player controlling the sky;",
                        "Godland still deals its conductivity-scaled lightning, it just no longer",
                        "unlocks the rest of the Goro Goro kit.",
                        "Default: true")
                .define("godlandForceWeather", true);

        // Stored by the spec whatever value godlandForceWeather has; the spec itself does not
        // enforce the dependency stated in the text.
        GODLAND_RESTORE_WEATHER = builder
                .comment("Whether the weather that was in place before Godland is restored when the",
                        "zone closes. When false, the storm is simply left running and decays on its",
                        "own like a natural one.",
                        "Ignored when godlandForceWeather is false.",
                        "Default: true")
                .define("godlandRestoreWeather", true);

        // Closes godland, so every push above has a matching pop before build.
        builder.pop();

        SPEC = builder.build();
    }
}
