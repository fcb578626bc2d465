// Stand-in for Mine Mine no Mi's EffectsHelper: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.helpers;

public class EffectsHelper {
}
