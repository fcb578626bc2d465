// Stand-in for Mine Mine no Mi's PhoenixAssaultMorphInfo: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.morphs.toriphoenix;

public class PhoenixAssaultMorphInfo extends xyz.pixelatedw.mineminenomi.api.morph.MorphInfo {
}
