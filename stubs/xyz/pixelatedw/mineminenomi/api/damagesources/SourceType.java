// Stand-in for Mine Mine no Mi's SourceType: the kind of attack a damage source is.
package xyz.pixelatedw.mineminenomi.api.damagesources;

public enum SourceType {
    UNKNOWN, PHYSICAL, FIST, SLASH, BLUNT, PROJECTILE, BULLET, INDIRECT, INTERNAL, FRIENDLY, TECHNOLOGY, PIERCE
}
