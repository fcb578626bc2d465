// Stand-in for Mine Mine no Mi's WyHelper: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api;

public class WyHelper {
}
