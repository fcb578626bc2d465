// Stand-in for Mine Mine no Mi's MoguHeavyMorphInfo: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.morphs.mogu;

public class MoguHeavyMorphInfo extends xyz.pixelatedw.mineminenomi.api.morph.MorphInfo {
}
