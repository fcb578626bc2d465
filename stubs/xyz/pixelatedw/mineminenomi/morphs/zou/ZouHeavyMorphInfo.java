// Stand-in for Mine Mine no Mi's ZouHeavyMorphInfo: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.morphs.zou;

public class ZouHeavyMorphInfo extends xyz.pixelatedw.mineminenomi.api.morph.MorphInfo {
}
