// Stand-in for Mine Mine no Mi's UshiGiraffeHelper: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.abilities.ushigiraffe;

public class UshiGiraffeHelper {
}
