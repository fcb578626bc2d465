// Stand-in for Forge 47's ITagManager: only what awakenawakennomi calls.
package net.minecraftforge.registries.tags;

public interface ITagManager<T> {
}
