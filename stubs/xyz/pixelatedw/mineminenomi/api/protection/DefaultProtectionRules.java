// Stand-in for Mine Mine no Mi's DefaultProtectionRules: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.protection;

public class DefaultProtectionRules {
}
