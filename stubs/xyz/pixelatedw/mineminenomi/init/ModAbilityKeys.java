// Stand-in for Mine Mine no Mi's ModAbilityKeys: the plain component keys (ModAbilityComponents holds them in RegistryObjects).
package xyz.pixelatedw.mineminenomi.init;

import xyz.pixelatedw.mineminenomi.api.abilities.components.*;

public class ModAbilityKeys {
    public static final AbilityComponentKey<AltModeComponent<?>> ALT_MODE = AbilityComponentKey.of("alt_mode", cast(AltModeComponent.class));
    public static final AbilityComponentKey<AnimationComponent> ANIMATION = AbilityComponentKey.of("animation", AnimationComponent.class);
    public static final AbilityComponentKey<BlockTrackerComponent> BLOCK_TRACKER = AbilityComponentKey.of("block_tracker", BlockTrackerComponent.class);
    public static final AbilityComponentKey<ChangeStatsComponent> CHANGE_STATS = AbilityComponentKey.of("change_stats", ChangeStatsComponent.class);
    public static final AbilityComponentKey<ChargeComponent> CHARGE = AbilityComponentKey.of("charge", ChargeComponent.class);
    public static final AbilityComponentKey<ContinuousComponent> CONTINUOUS = AbilityComponentKey.of("continuous", ContinuousComponent.class);
    public static final AbilityComponentKey<CooldownComponent> COOLDOWN = AbilityComponentKey.of("cooldown", CooldownComponent.class);
    public static final AbilityComponentKey<DamageTakenComponent> DAMAGE_TAKEN = AbilityComponentKey.of("damage_taken", DamageTakenComponent.class);
    public static final AbilityComponentKey<DealDamageComponent> DEAL_DAMAGE = AbilityComponentKey.of("deal_damage", DealDamageComponent.class);
    public static final AbilityComponentKey<DisableComponent> DISABLE = AbilityComponentKey.of("disable", DisableComponent.class);
    public static final AbilityComponentKey<ExplosionComponent> EXPLOSION = AbilityComponentKey.of("explosion", ExplosionComponent.class);
    public static final AbilityComponentKey<GaugeComponent> GAUGE = AbilityComponentKey.of("gauge", GaugeComponent.class);
    public static final AbilityComponentKey<HealComponent> HEAL = AbilityComponentKey.of("heal", HealComponent.class);
    public static final AbilityComponentKey<HitTrackerComponent> HIT_TRACKER = AbilityComponentKey.of("hit_tracker", HitTrackerComponent.class);
    public static final AbilityComponentKey<HitTriggerComponent> HIT_TRIGGER = AbilityComponentKey.of("hit_trigger", HitTriggerComponent.class);
    public static final AbilityComponentKey<MobEffectComponent> MOB_EFFECT = AbilityComponentKey.of("mob_effect", MobEffectComponent.class);
    public static final AbilityComponentKey<PoolComponent> POOL = AbilityComponentKey.of("pool", PoolComponent.class);
    public static final AbilityComponentKey<ProjectileComponent> PROJECTILE = AbilityComponentKey.of("projectile", ProjectileComponent.class);
    public static final AbilityComponentKey<RangeComponent> RANGE = AbilityComponentKey.of("range", RangeComponent.class);
    public static final AbilityComponentKey<RepeaterComponent> REPEATER = AbilityComponentKey.of("repeater", RepeaterComponent.class);
    public static final AbilityComponentKey<SkinOverlayComponent> SKIN_OVERLAY = AbilityComponentKey.of("skin_overlay", SkinOverlayComponent.class);
    public static final AbilityComponentKey<TeleportComponent> TELEPORT = AbilityComponentKey.of("teleport", TeleportComponent.class);

    @SuppressWarnings("unchecked")
    private static <C> Class<C> cast(Class<?> c) {
        return (Class<C>) c;
    }
}
