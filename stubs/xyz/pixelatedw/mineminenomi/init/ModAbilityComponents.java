// Stand-in for Mine Mine no Mi's ModAbilityComponents: one component key per component class, behind RegistryObjects.
package xyz.pixelatedw.mineminenomi.init;

import net.minecraftforge.registries.RegistryObject;
import xyz.pixelatedw.mineminenomi.api.abilities.components.*;

public class ModAbilityComponents {
    public static final RegistryObject<AbilityComponentKey<AltModeComponent<?>>> ALT_MODE = ModRegistry.ABILITY_COMPONENTS.register("alt_mode", () -> ModAbilityKeys.ALT_MODE);
    public static final RegistryObject<AbilityComponentKey<AnimationComponent>> ANIMATION = ModRegistry.ABILITY_COMPONENTS.register("animation", () -> ModAbilityKeys.ANIMATION);
    public static final RegistryObject<AbilityComponentKey<BlockTrackerComponent>> BLOCK_TRACKER = ModRegistry.ABILITY_COMPONENTS.register("block_tracker", () -> ModAbilityKeys.BLOCK_TRACKER);
    public static final RegistryObject<AbilityComponentKey<ChangeStatsComponent>> CHANGE_STATS = ModRegistry.ABILITY_COMPONENTS.register("change_stats", () -> ModAbilityKeys.CHANGE_STATS);
    public static final RegistryObject<AbilityComponentKey<ChargeComponent>> CHARGE = ModRegistry.ABILITY_COMPONENTS.register("charge", () -> ModAbilityKeys.CHARGE);
    public static final RegistryObject<AbilityComponentKey<ContinuousComponent>> CONTINUOUS = ModRegistry.ABILITY_COMPONENTS.register("continuous", () -> ModAbilityKeys.CONTINUOUS);
    public static final RegistryObject<AbilityComponentKey<CooldownComponent>> COOLDOWN = ModRegistry.ABILITY_COMPONENTS.register("cooldown", () -> ModAbilityKeys.COOLDOWN);
    public static final RegistryObject<AbilityComponentKey<DamageTakenComponent>> DAMAGE_TAKEN = ModRegistry.ABILITY_COMPONENTS.register("damage_taken", () -> ModAbilityKeys.DAMAGE_TAKEN);
    public static final RegistryObject<AbilityComponentKey<DealDamageComponent>> DEAL_DAMAGE = ModRegistry.ABILITY_COMPONENTS.register("deal_damage", () -> ModAbilityKeys.DEAL_DAMAGE);
    public static final RegistryObject<AbilityComponentKey<DisableComponent>> DISABLE = ModRegistry.ABILITY_COMPONENTS.register("disable", () -> ModAbilityKeys.DISABLE);
    public static final RegistryObject<AbilityComponentKey<ExplosionComponent>> EXPLOSION = ModRegistry.ABILITY_COMPONENTS.register("explosion", () -> ModAbilityKeys.EXPLOSION);
    public static final RegistryObject<AbilityComponentKey<GaugeComponent>> GAUGE = ModRegistry.ABILITY_COMPONENTS.register("gauge", () -> ModAbilityKeys.GAUGE);
    public static final RegistryObject<AbilityComponentKey<HealComponent>> HEAL = ModRegistry.ABILITY_COMPONENTS.register("heal", () -> ModAbilityKeys.HEAL);
    public static final RegistryObject<AbilityComponentKey<HitTrackerComponent>> HIT_TRACKER = ModRegistry.ABILITY_COMPONENTS.register("hit_tracker", () -> ModAbilityKeys.HIT_TRACKER);
    public static final RegistryObject<AbilityComponentKey<HitTriggerComponent>> HIT_TRIGGER = ModRegistry.ABILITY_COMPONENTS.register("hit_trigger", () -> ModAbilityKeys.HIT_TRIGGER);
    public static final RegistryObject<AbilityComponentKey<MobEffectComponent>> MOB_EFFECT = ModRegistry.ABILITY_COMPONENTS.register("mob_effect", () -> ModAbilityKeys.MOB_EFFECT);
    public static final RegistryObject<AbilityComponentKey<PoolComponent>> POOL = ModRegistry.ABILITY_COMPONENTS.register("pool", () -> ModAbilityKeys.POOL);
    public static final RegistryObject<AbilityComponentKey<ProjectileComponent>> PROJECTILE = ModRegistry.ABILITY_COMPONENTS.register("projectile", () -> ModAbilityKeys.PROJECTILE);
    public static final RegistryObject<AbilityComponentKey<RangeComponent>> RANGE = ModRegistry.ABILITY_COMPONENTS.register("range", () -> ModAbilityKeys.RANGE);
    public static final RegistryObject<AbilityComponentKey<RepeaterComponent>> REPEATER = ModRegistry.ABILITY_COMPONENTS.register("repeater", () -> ModAbilityKeys.REPEATER);
    public static final RegistryObject<AbilityComponentKey<SkinOverlayComponent>> SKIN_OVERLAY = ModRegistry.ABILITY_COMPONENTS.register("skin_overlay", () -> ModAbilityKeys.SKIN_OVERLAY);
    public static final RegistryObject<AbilityComponentKey<TeleportComponent>> TELEPORT = ModRegistry.ABILITY_COMPONENTS.register("teleport", () -> ModAbilityKeys.TELEPORT);
}
