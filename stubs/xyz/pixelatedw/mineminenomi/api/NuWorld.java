// Stand-in for Mine Mine no Mi's NuWorld: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api;

public class NuWorld {
}
