// Stand-in for Mine Mine no Mi's ModFruits: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.init;

public class ModFruits {
}
