// Stand-in for Mine Mine no Mi's BlockProtectionRule: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.protection;

public class BlockProtectionRule {

    public static class Builder {
    }
}
