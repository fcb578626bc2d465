// Stand-in for Mine Mine no Mi's ModRenderTypes: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.init;

public class ModRenderTypes {
}
