// Stand-in for Mine Mine no Mi's GiraffeWalkMorphInfo: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.morphs.ushigiraffe;

public class GiraffeWalkMorphInfo extends xyz.pixelatedw.mineminenomi.api.morph.MorphInfo {
}
