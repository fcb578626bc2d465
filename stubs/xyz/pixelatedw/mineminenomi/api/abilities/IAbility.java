// Stand-in for Mine Mine no Mi's IAbility: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.abilities;

public interface IAbility {
}
