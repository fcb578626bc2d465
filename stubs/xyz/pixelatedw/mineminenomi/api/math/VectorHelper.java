// Stand-in for Mine Mine no Mi's VectorHelper: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.math;

public class VectorHelper {
}
