// Stand-in for Mine Mine no Mi's BlockTrackerComponent: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class BlockTrackerComponent extends xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent<IAbility> {
}
