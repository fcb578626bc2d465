// Stand-in for Mine Mine no Mi's MammothHeavyMorphInfo: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.morphs.zoumammoth;

public class MammothHeavyMorphInfo extends xyz.pixelatedw.mineminenomi.api.morph.MorphInfo {
}
