// Stand-in for Mine Mine no Mi's ModBlocks: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.init;

public class ModBlocks {
}
