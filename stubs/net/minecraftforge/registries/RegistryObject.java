// Stand-in for Forge 47's RegistryObject: only what awakenawakennomi calls.
package net.minecraftforge.registries;

public class RegistryObject<T> {
}
