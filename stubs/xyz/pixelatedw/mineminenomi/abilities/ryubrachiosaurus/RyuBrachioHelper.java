// Stand-in for Mine Mine no Mi's RyuBrachioHelper: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.abilities.ryubrachiosaurus;

public class RyuBrachioHelper {
}
