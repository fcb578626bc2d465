// Stand-in for Mine Mine no Mi's YomiPassiveHandler: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.handlers.ability;

public class YomiPassiveHandler {
}
