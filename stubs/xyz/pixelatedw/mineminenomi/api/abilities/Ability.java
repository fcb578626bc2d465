// Stand-in for Mine Mine no Mi's Ability: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.abilities;

public class Ability implements xyz.pixelatedw.mineminenomi.api.abilities.IAbility {

    public static interface ICanUseEvent {
    }
}
