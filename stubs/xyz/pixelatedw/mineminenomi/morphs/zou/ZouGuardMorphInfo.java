// Stand-in for Mine Mine no Mi's ZouGuardMorphInfo: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.morphs.zou;

public class ZouGuardMorphInfo extends xyz.pixelatedw.mineminenomi.api.morph.MorphInfo {
}
