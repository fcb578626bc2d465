// Stand-in for Mine Mine no Mi's HitoDaibutsuMorphInfo: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.morphs.hitodaibutsu;

public class HitoDaibutsuMorphInfo extends xyz.pixelatedw.mineminenomi.api.morph.MorphInfo {
}
