// Stand-in for Forge 47's ITagManager: tags of a Forge registry, read from data/<ns>/tags/<registry>/<path>.json on the classpath.
package net.minecraftforge.registries.tags;

import net.minecraft.tags.TagKey;

public interface ITagManager<V> {
    /** The tag's values (empty when the tag is unknown). */
    ITag<V> getTag(TagKey<V> name);

    /** True when a tag file exists on the classpath or values were added to it. */
    boolean isKnownTagName(TagKey<V> name);
}
