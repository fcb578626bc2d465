// Stand-in for Mine Mine no Mi's PteranodonFlyMorphInfo: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.morphs.ryupteranodon;

public class PteranodonFlyMorphInfo extends xyz.pixelatedw.mineminenomi.api.morph.MorphInfo {
}
