// Stand-in for Mine Mine no Mi's ModMorphs: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.init;

public class ModMorphs {
}
