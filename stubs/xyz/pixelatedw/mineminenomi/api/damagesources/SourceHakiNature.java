// Stand-in for Mine Mine no Mi's SourceHakiNature: how Haki interacts with a damage source.
package xyz.pixelatedw.mineminenomi.api.damagesources;

public enum SourceHakiNature {
    UNKNOWN, HARDENING, IMBUING, SPECIAL
}
