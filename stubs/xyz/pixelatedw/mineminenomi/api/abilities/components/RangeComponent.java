// Stand-in for Mine Mine no Mi's RangeComponent: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class RangeComponent extends xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent<IAbility> {

    public static enum RangeType {
        AOE, LINE;
    }
}
