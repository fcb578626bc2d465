// Stand-in for Forge 47's ModLoadingContext: current mod during loading; records registered configs.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraftforge.fml.config.IConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {

    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private static final List<ModConfig> CONFIGS = new ArrayList<>();

    private String activeNamespace = "minecraft";

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public String getActiveNamespace() {
        return activeNamespace;
    }

    /** Loader: the mod being constructed / set up. */
    public void setActiveNamespace(String modId) {
        this.activeNamespace = modId;
    }

    public void registerConfig(ModConfig.Type type, IConfigSpec<?> spec) {
        CONFIGS.add(new ModConfig(type, spec, activeNamespace));
    }

    /** Harness: every config registered so far. */
    public static List<ModConfig> getRegisteredConfigs() {
        return Collections.unmodifiableList(CONFIGS);
    }
}
