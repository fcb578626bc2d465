// Stand-in for Mine Mine no Mi's ProjectileComponent: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class ProjectileComponent extends xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent<IAbility> {
}
