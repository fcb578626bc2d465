// Stand-in for Mine Mine no Mi's ModNetwork: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.init;

public class ModNetwork {
}
