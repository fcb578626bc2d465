// Stand-in for Mine Mine no Mi's ModRegistry: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.init;

public class ModRegistry {
}
