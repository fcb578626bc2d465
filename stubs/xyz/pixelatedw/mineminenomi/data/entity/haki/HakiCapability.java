// Stand-in for Mine Mine no Mi's HakiCapability: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.data.entity.haki;

public class HakiCapability {
}
