// Stand-in for Mine Mine no Mi's HitTrackerComponent: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class HitTrackerComponent extends xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent<IAbility> {
}
