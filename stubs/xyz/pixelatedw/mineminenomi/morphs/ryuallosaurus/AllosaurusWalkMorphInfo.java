// Stand-in for Mine Mine no Mi's AllosaurusWalkMorphInfo: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.morphs.ryuallosaurus;

public class AllosaurusWalkMorphInfo extends xyz.pixelatedw.mineminenomi.api.morph.MorphInfo {
}
