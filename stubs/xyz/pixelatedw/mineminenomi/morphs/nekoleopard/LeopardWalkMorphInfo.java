// Stand-in for Mine Mine no Mi's LeopardWalkMorphInfo: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.morphs.nekoleopard;

public class LeopardWalkMorphInfo extends xyz.pixelatedw.mineminenomi.api.morph.MorphInfo {
}
