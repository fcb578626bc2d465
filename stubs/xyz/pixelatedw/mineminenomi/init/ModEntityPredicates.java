// Stand-in for Mine Mine no Mi's ModEntityPredicates: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.init;

public class ModEntityPredicates {
}
