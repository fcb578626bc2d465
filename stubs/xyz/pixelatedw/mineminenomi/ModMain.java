// Stand-in for Mine Mine no Mi's ModMain: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi;

public class ModMain {
}
