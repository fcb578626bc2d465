// Stand-in for Mine Mine no Mi's UshiBisonHelper: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.abilities.ushibison;

public class UshiBisonHelper {
}
