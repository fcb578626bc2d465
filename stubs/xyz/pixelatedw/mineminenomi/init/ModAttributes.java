// Stand-in for Mine Mine no Mi's ModAttributes: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.init;

public class ModAttributes {
}
