// Stand-in for Mine Mine no Mi's AbilityType: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.abilities;

public enum AbilityType {
    PASSIVE;
}
