// Stand-in for Forge 47's DeferredRegister: only what awakenawakennomi calls.
package net.minecraftforge.registries;

public class DeferredRegister<T> {
}
