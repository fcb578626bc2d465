// Stand-in for Mine Mine no Mi's PteranodonAssaultMorphInfo: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.morphs.ryupteranodon;

public class PteranodonAssaultMorphInfo extends xyz.pixelatedw.mineminenomi.api.morph.MorphInfo {
}
