// Stand-in for Mine Mine no Mi's ModResources: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.init;

public class ModResources {
}
