// Stand-in for Mine Mine no Mi's MorphInfo: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.morph;

public class MorphInfo {
}
