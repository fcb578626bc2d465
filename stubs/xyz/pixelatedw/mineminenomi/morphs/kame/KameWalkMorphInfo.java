// Stand-in for Mine Mine no Mi's KameWalkMorphInfo: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.morphs.kame;

public class KameWalkMorphInfo extends xyz.pixelatedw.mineminenomi.api.morph.MorphInfo {
}
