// Stand-in for Mine Mine no Mi's ModAbilityComponents: one component key per component class, behind RegistryObjects.
package xyz.pixelatedw.mineminenomi.init;

import net.minecraftforge.registries.RegistryObject;
import xyz.pixelatedw.mineminenomi.api.abilities.components.*;

public class ModAbilityComponents {
    public static final RegistryObject<AbilityComponentKey<ChargeComponent>> CHARGE = ModRegistry.ABILITY_COMPONENTS.register("charge", () -> ModAbilityKeys.CHARGE);
    public static final RegistryObject<AbilityComponentKey<ContinuousComponent>> CONTINUOUS = ModRegistry.ABILITY_COMPONENTS.register("continuous", () -> ModAbilityKeys.CONTINUOUS);
    public static final RegistryObject<AbilityComponentKey<CooldownComponent>> COOLDOWN = ModRegistry.ABILITY_COMPONENTS.register("cooldown", () -> ModAbilityKeys.COOLDOWN);
    public static final RegistryObject<AbilityComponentKey<DisableComponent>> DISABLE = ModRegistry.ABILITY_COMPONENTS.register("disable", () -> ModAbilityKeys.DISABLE);
    public static final RegistryObject<AbilityComponentKey<ExplosionComponent>> EXPLOSION = ModRegistry.ABILITY_COMPONENTS.register("explosion", () -> ModAbilityKeys.EXPLOSION);
    public static final RegistryObject<AbilityComponentKey<ProjectileComponent>> PROJECTILE = ModRegistry.ABILITY_COMPONENTS.register("projectile", () -> ModAbilityKeys.PROJECTILE);
}
