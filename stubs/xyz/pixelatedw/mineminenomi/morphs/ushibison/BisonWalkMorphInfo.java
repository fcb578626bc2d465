// Stand-in for Mine Mine no Mi's BisonWalkMorphInfo: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.morphs.ushibison;

public class BisonWalkMorphInfo extends xyz.pixelatedw.mineminenomi.api.morph.MorphInfo {
}
