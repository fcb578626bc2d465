// Stand-in for Mine Mine no Mi's BrachiosaurusHeavyMorphInfo: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.morphs.ryubrachiosaurus;

public class BrachiosaurusHeavyMorphInfo extends xyz.pixelatedw.mineminenomi.api.morph.MorphInfo {
}
