// Stand-in for Mine Mine no Mi's BrachiosaurusGuardMorphInfo: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.morphs.ryubrachiosaurus;

public class BrachiosaurusGuardMorphInfo extends xyz.pixelatedw.mineminenomi.api.morph.MorphInfo {
}
