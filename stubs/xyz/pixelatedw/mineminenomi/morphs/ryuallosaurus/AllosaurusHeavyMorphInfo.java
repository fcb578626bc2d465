// Stand-in for Mine Mine no Mi's AllosaurusHeavyMorphInfo: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.morphs.ryuallosaurus;

public class AllosaurusHeavyMorphInfo extends xyz.pixelatedw.mineminenomi.api.morph.MorphInfo {
}
