// Stand-in for Mine Mine no Mi's ModAbilityComponents: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.init;

public class ModAbilityComponents {
}
