// Stand-in for Mine Mine no Mi's IBindBodyEffect: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.effects;

public interface IBindBodyEffect {
}
