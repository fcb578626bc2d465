// Stand-in for Mine Mine no Mi's AxolotlWalkMorphInfo: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.morphs.saraaxolotl;

public class AxolotlWalkMorphInfo extends xyz.pixelatedw.mineminenomi.api.morph.MorphInfo {
}
