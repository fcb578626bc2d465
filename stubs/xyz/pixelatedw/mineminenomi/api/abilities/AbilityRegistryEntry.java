// Stand-in for Mine Mine no Mi's AbilityRegistryEntry: builds a registered object (an AbilityCore) from its id and display name.
package xyz.pixelatedw.mineminenomi.api.abilities;

@FunctionalInterface
public interface AbilityRegistryEntry<T> {
    T get(String id, String name);
}
