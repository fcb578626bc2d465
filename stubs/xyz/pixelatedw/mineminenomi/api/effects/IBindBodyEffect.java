// Stand-in for Mine Mine no Mi's IBindBodyEffect: marks an effect that binds the body (no movement while active).
package xyz.pixelatedw.mineminenomi.api.effects;

public interface IBindBodyEffect {
}
