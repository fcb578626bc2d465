// Stand-in for Mine Mine no Mi's ModDamageSources: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.init;

public class ModDamageSources {
}
