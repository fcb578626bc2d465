// Stand-in for Mine Mine no Mi's MammothGuardMorphInfo: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.morphs.zoumammoth;

public class MammothGuardMorphInfo extends xyz.pixelatedw.mineminenomi.api.morph.MorphInfo {
}
