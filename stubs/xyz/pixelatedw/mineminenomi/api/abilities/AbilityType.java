// Stand-in for Mine Mine no Mi's AbilityType: action (used) or passive (always on while equipped).
package xyz.pixelatedw.mineminenomi.api.abilities;

public enum AbilityType {
    ACTION, PASSIVE
}
