// Stand-in for Mine Mine no Mi's RyuPteraHelper: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.abilities.ryupteranodon;

public class RyuPteraHelper {
}
