// Stand-in for Mine Mine no Mi's ModEffects: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.init;

public class ModEffects {
}
