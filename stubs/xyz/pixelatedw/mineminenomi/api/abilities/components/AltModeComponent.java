// Stand-in for Mine Mine no Mi's AltModeComponent: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class AltModeComponent<T> extends xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent<IAbility> {
}
