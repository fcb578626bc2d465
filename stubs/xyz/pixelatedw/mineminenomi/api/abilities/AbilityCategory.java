// Stand-in for Mine Mine no Mi's AbilityCategory: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.abilities;

public enum AbilityCategory {
    DEVIL_FRUITS;
}
