// Stand-in for Mine Mine no Mi's AbilityRegistryEntry: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.abilities;

public class AbilityRegistryEntry<T> {
}
