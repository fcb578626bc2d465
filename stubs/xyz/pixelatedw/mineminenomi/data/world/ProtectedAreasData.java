// Stand-in for Mine Mine no Mi's ProtectedAreasData: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.data.world;

public class ProtectedAreasData {
}
