// Stand-in for Forge 47's RegistryBuilder: names a new (custom) registry for DeferredRegister.makeRegistry.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

public class RegistryBuilder<T> {
    private ResourceLocation name;

    public RegistryBuilder<T> setName(ResourceLocation name) {
        this.name = name;
        return this;
    }

    public RegistryBuilder<T> disableSaving() {
        return this;
    }

    public RegistryBuilder<T> disableSync() {
        return this;
    }

    public RegistryBuilder<T> hasTags() {
        return this;
    }

    public RegistryBuilder<T> setMaxID(int max) {
        return this;
    }

    public ResourceLocation getName() {
        return name;
    }
}
