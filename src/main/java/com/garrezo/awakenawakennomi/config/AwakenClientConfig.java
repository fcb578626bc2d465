package com.garrezo.awakenawakennomi.config;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Client-side configuration for the Awaken addon.
 *
 * <h3>Available options</h3>
 * <ul>
 *   <li>{@code overlayEnabled} - Toggle the block zone overlay (affected blocks
 *       highlighted in the zone used by a zone ability, e.g. Kenzan World).</li>
 * </ul>
 */
public class AwakenClientConfig {

	public static final ForgeConfigSpec SPEC;

	// ---- Overlay ----
	public static final ForgeConfigSpec.BooleanValue OVERLAY_ENABLED;

	static {
		ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

		builder.comment("AwakenAwakenNoMi - Client Configuration")
				.push("overlay");

		// Stored under the key overlay.overlayEnabled and defaults to true.
		OVERLAY_ENABLED = builder
				.comment("Enable or disable the block zone overlay. When active, blocks affected by a zone ability are highlighted (e.g. Kenzan World makes blocks in the zone cutting).")
				.define("overlayEnabled", true);

		// Closes the overlay section so that later options are not nested inside it.
		builder.pop();
		// Build only after every define and pop. Options added after this line are not in SPEC.
		SPEC = builder.build();
	}
}
