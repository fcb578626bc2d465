// Stand-in for Mine Mine no Mi's ProtectedArea: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.protection;

public class ProtectedArea {
}
