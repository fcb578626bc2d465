// Stand-in for Mine Mine no Mi's RyuAllosaurusHelper: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.abilities.ryuallosaurus;

public class RyuAllosaurusHelper {
}
