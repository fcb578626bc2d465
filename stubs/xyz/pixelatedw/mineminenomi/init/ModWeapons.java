// Stand-in for Mine Mine no Mi's ModWeapons: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.init;

public class ModWeapons {
}
