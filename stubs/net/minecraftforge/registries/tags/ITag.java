// Stand-in for Forge 47's ITag: the values of one tag of a Forge registry.
package net.minecraftforge.registries.tags;

public interface ITag<V> extends Iterable<V> {

    int size();

    boolean contains(V value);
}
