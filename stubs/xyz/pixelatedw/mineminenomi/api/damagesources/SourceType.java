// Stand-in for Mine Mine no Mi's SourceType: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.damagesources;

public enum SourceType {
    BLUNT, BULLET, FIST, FRIENDLY, INDIRECT, INTERNAL, PHYSICAL, PROJECTILE, SLASH;
}
