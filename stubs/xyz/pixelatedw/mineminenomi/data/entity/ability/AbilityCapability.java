// Stand-in for Mine Mine no Mi's AbilityCapability: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.data.entity.ability;

public class AbilityCapability {
}
