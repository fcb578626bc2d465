// Stand-in for Mine Mine no Mi's KameGuardMorphInfo: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.morphs.kame;

public class KameGuardMorphInfo extends xyz.pixelatedw.mineminenomi.api.morph.MorphInfo {
}
