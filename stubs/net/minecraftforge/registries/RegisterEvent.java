// Stand-in for Forge 47's RegisterEvent: fired once per registry on every mod bus by the stand-in ModLoader.
package net.minecraftforge.registries;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.event.IModBusEvent;

public class RegisterEvent extends Event implements IModBusEvent {

    public interface RegisterHelper<T> {
        void register(String name, T value);

        void register(ResourceLocation name, T value);
    }

    private final ForgeRegistry<?> registry;

    public RegisterEvent(ForgeRegistry<?> registry) {
        this.registry = registry;
    }

    public ResourceKey<? extends Registry<?>> getRegistryKey() {
        return registry.getRegistryKey();
    }

    @SuppressWarnings("unchecked")
    public <T> IForgeRegistry<T> getForgeRegistry() {
        return (IForgeRegistry<T>) registry;
    }

    private boolean matches(ResourceKey<?> registryKey) {
        return registryKey.m_135782_().toString().equals(registry.getRegistryName().toString());
    }

    @SuppressWarnings("unchecked")
    public <T> void register(ResourceKey<? extends Registry<T>> registryKey, ResourceLocation name, Supplier<T> valueSupplier) {
        if (matches(registryKey)) ((ForgeRegistry<T>) registry).register(name, valueSupplier.get());
    }

    @SuppressWarnings("unchecked")
    public <T> void register(ResourceKey<? extends Registry<T>> registryKey, Consumer<RegisterHelper<T>> consumer) {
        if (!matches(registryKey)) return;
        ForgeRegistry<T> reg = (ForgeRegistry<T>) registry;
        consumer.accept(new RegisterHelper<T>() {
            public void register(String name, T value) {
                reg.register(name.indexOf(':') < 0 ? new ResourceLocation(ModLoadingContext.get().getActiveNamespace(), name) : ForgeRegistry.parse(name), value);
            }

            public void register(ResourceLocation name, T value) {
                reg.register(name, value);
            }
        });
    }

    @Override
    public String toString() {
        return "RegisterEvent[" + registry.getRegistryName() + "]";
    }
}
