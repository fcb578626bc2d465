// Stand-in for Mine Mine no Mi's IMobEffectInstanceMixin: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.mixins;

public interface IMobEffectInstanceMixin {
}
