// Stand-in for Mine Mine no Mi's IAbilityData: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.data.entity.ability;

public interface IAbilityData {
}
