// Stand-in for Mine Mine no Mi's AttributeHelper: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.helpers;

public class AttributeHelper {
}
