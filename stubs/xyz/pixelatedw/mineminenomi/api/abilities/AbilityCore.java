// Stand-in for Mine Mine no Mi's AbilityCore: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.abilities;

public class AbilityCore<A extends IAbility> {

    public static class Builder<A extends IAbility> {
    }
}
