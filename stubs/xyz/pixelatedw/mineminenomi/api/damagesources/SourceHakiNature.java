// Stand-in for Mine Mine no Mi's SourceHakiNature: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.damagesources;

public enum SourceHakiNature {
    HARDENING, IMBUING, SPECIAL;
}
