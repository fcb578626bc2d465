// Stand-in for Mine Mine no Mi's ModAbilityPools: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.init;

public class ModAbilityPools {
}
