// Stand-in for Mine Mine no Mi's GiraffeHeavyMorphInfo: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.morphs.ushigiraffe;

public class GiraffeHeavyMorphInfo extends xyz.pixelatedw.mineminenomi.api.morph.MorphInfo {
}
