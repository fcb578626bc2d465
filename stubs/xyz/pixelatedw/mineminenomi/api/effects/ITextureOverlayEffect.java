// Stand-in for Mine Mine no Mi's ITextureOverlayEffect: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.effects;

public interface ITextureOverlayEffect {
}
