// Stand-in for Mine Mine no Mi's PhoenixFlyMorphInfo: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.morphs.toriphoenix;

public class PhoenixFlyMorphInfo extends xyz.pixelatedw.mineminenomi.api.morph.MorphInfo {
}
