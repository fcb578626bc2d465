// Stand-in for Mine Mine no Mi's Result: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.util;

public class Result {
}
