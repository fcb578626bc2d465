// Stand-in for Mine Mine no Mi's AbilityComponent: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class AbilityComponent<A extends IAbility> {
}
