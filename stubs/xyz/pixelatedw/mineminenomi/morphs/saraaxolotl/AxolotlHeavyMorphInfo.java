// Stand-in for Mine Mine no Mi's AxolotlHeavyMorphInfo: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.morphs.saraaxolotl;

public class AxolotlHeavyMorphInfo extends xyz.pixelatedw.mineminenomi.api.morph.MorphInfo {
}
