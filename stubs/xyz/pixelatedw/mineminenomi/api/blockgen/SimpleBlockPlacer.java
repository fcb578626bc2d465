// Stand-in for Mine Mine no Mi's SimpleBlockPlacer: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.blockgen;

public class SimpleBlockPlacer {
}
