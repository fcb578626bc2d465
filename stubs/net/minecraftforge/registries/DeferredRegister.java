// Stand-in for Forge 47's DeferredRegister: entries are created and put in their ForgeRegistry when RegisterEvent fires
// on a bus this register was registered on (or lazily on the first RegistryObject.get()).
package net.minecraftforge.registries;

import java.util.*;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {

    private final ForgeRegistry<T> registry;
    private final String modid;
    private final Map<String, RegistryObject<T>> entries = new LinkedHashMap<>();
    private final Set<IEventBus> buses = Collections.newSetFromMap(new IdentityHashMap<>());
    private boolean seenRegisterEvent;

    private DeferredRegister(ForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> reg, String modid) {
        return new DeferredRegister<>((ForgeRegistry<B>) reg, modid);
    }

    public static <B> DeferredRegister<B> create(ResourceKey<? extends Registry<B>> key, String modid) {
        return new DeferredRegister<>(ForgeRegistry.getOrCreate(key.m_135782_()), modid);
    }

    public static <B> DeferredRegister<B> create(ResourceLocation registryName, String modid) {
        return new DeferredRegister<>(ForgeRegistry.getOrCreate(registryName), modid);
    }

    /** Adds an entry named modid:name; the supplier runs once, at RegisterEvent or at the first get(). Refused after RegisterEvent. */
    @SuppressWarnings("unchecked")
    public synchronized <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup) {
        if (seenRegisterEvent) throw new IllegalStateException("Cannot register new entries to DeferredRegister after RegisterEvent has been fired.");
        Objects.requireNonNull(sup, "sup");
        if (entries.containsKey(name)) throw new IllegalArgumentException("Duplicate registration " + modid + ":" + name);
        RegistryObject<I> ro = new RegistryObject<>(new ResourceLocation(modid, name), registry, sup);
        entries.put(name, (RegistryObject<T>) ro);
        return ro;
    }

    /** Listens for RegisterEvent on {@code bus} (a second call with the same bus is ignored). */
    public synchronized void register(IEventBus bus) {
        if (!buses.add(bus)) return;
        bus.addListener(EventPriority.NORMAL, false, RegisterEvent.class, this::onRegister);
    }

    private void onRegister(RegisterEvent event) {
        if (event.getForgeRegistry() != registry) return;
        seenRegisterEvent = true;
        for (RegistryObject<T> ro : getEntries()) ro.bind();
    }

    public synchronized Collection<RegistryObject<T>> getEntries() {
        return Collections.unmodifiableList(new ArrayList<>(entries.values()));
    }

    public ResourceKey<? extends Registry<T>> getRegistryKey() {
        return registry.getRegistryKey();
    }
}
