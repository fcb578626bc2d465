// Stand-in for Mine Mine no Mi's HitTriggerComponent: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class HitTriggerComponent extends xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent<IAbility> {

    public static enum HitResult {
        FAIL, HIT, PASS;
    }
}
