// Stand-in for Forge 47's FMLJavaModLoadingContext: gives the mod being loaded its mod event bus.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {

    private static FMLJavaModLoadingContext current;

    private final String modId;
    private final IEventBus modEventBus;

    public FMLJavaModLoadingContext(String modId, IEventBus modEventBus) {
        this.modId = modId;
        this.modEventBus = modEventBus;
    }

    /** The context of the mod currently being loaded (the last one once loading is over). */
    public static FMLJavaModLoadingContext get() {
        if (current == null) throw new IllegalStateException("No mod is being loaded: call ModLoader.load(dist, modClasses...) first");
        return current;
    }

    /** Loader: makes this context current. */
    public static void setCurrent(FMLJavaModLoadingContext context) {
        current = context;
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }
}
