// Stand-in for Mine Mine no Mi's ModSounds: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.init;

public class ModSounds {
}
