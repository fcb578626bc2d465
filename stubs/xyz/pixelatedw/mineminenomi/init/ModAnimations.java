// Stand-in for Mine Mine no Mi's ModAnimations: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.init;

public class ModAnimations {
}
