// Stand-in for Mine Mine no Mi's IDisableAbilitiesEffect: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.effects;

public interface IDisableAbilitiesEffect {
}
