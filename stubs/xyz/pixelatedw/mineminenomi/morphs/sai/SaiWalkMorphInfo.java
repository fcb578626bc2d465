// Stand-in for Mine Mine no Mi's SaiWalkMorphInfo: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.morphs.sai;

public class SaiWalkMorphInfo extends xyz.pixelatedw.mineminenomi.api.morph.MorphInfo {
}
