// Stand-in for Mine Mine no Mi's AbilityDescriptionLine: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.abilities;

public class AbilityDescriptionLine {

    public static interface IDescriptionLine {
    }
}
