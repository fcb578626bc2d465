// Stand-in for Mine Mine no Mi's ModItems: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.init;

public class ModItems {
}
