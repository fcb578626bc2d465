// Stand-in for Mine Mine no Mi's ModAbilityKeys: the plain component keys (ModAbilityComponents holds them in RegistryObjects).
package xyz.pixelatedw.mineminenomi.init;

import xyz.pixelatedw.mineminenomi.api.abilities.components.*;

public class ModAbilityKeys {
    public static final AbilityComponentKey<ChargeComponent> CHARGE = AbilityComponentKey.of("charge", ChargeComponent.class);
    public static final AbilityComponentKey<ContinuousComponent> CONTINUOUS = AbilityComponentKey.of("continuous", ContinuousComponent.class);
    public static final AbilityComponentKey<CooldownComponent> COOLDOWN = AbilityComponentKey.of("cooldown", CooldownComponent.class);
    public static final AbilityComponentKey<DisableComponent> DISABLE = AbilityComponentKey.of("disable", DisableComponent.class);
    public static final AbilityComponentKey<ExplosionComponent> EXPLOSION = AbilityComponentKey.of("explosion", ExplosionComponent.class);
    public static final AbilityComponentKey<ProjectileComponent> PROJECTILE = AbilityComponentKey.of("projectile", ProjectileComponent.class);
}
