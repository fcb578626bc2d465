// Stand-in for Mine Mine no Mi's RendererHelper: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.helpers;

public class RendererHelper {
}
