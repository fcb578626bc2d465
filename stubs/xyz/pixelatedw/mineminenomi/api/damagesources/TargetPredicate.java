// Stand-in for Mine Mine no Mi's TargetPredicate: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.damagesources;

public class TargetPredicate {
}
