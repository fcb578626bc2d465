// Stand-in for Mine Mine no Mi's AnimationId: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.animations;

public class AnimationId<T> {
}
