// Stand-in for Mine Mine no Mi's BlockGenerators: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.blockgen;

public class BlockGenerators {
}
