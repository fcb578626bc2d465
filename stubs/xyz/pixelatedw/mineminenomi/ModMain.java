// Stand-in for Mine Mine no Mi's ModMain: the "mineminenomi" mod; hooks MMnM's ability lifecycle into Forge events.
package xyz.pixelatedw.mineminenomi;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegistryObject;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.PunchAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DamageTakenComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.MobEffectComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.IDamageSourceHandler;
import xyz.pixelatedw.mineminenomi.api.events.HitTriggerBlockedEvent;
import xyz.pixelatedw.mineminenomi.api.events.HitTriggerEvent;
import xyz.pixelatedw.mineminenomi.api.events.ability.ModifyDevilFruitEvent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.CombatHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.effects.BaseEffect;
import xyz.pixelatedw.mineminenomi.handlers.ability.YomiPassiveHandler;
import xyz.pixelatedw.mineminenomi.init.ModFruits;
import xyz.pixelatedw.mineminenomi.init.ModRegistry;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

/**
 * On MinecraftForge.EVENT_BUS (registered by the constructor, or by {@link #registerEvents()}):
 * ServerStartingEvent posts ModifyDevilFruitEvent for every fruit; LivingTickEvent ticks the entity's equipped and
 * passive abilities; PlayerLoggedInEvent runs AbilityHelper.checkAndUnlockAbilities; LivingAttackEvent and
 * LivingHurtEvent offer incoming hits to the victim's DamageTakenComponents (attack / hurt / damage callbacks)
 * and the attacker's melee hits to its running PunchAbilities; MobEffectEvent.Applicable asks the
 * MobEffectComponents of the entity's abilities; a Yomi holder's first death revives it as a skeleton
 * (YomiPassiveHandler.triggerFirstDeath); an entity under an effect blocking swings can't hit.
 */
@Mod(ModMain.PROJECT_ID)
public class ModMain {
    public static final String PROJECT_ID = "mineminenomi";
    private static boolean registered;

    public ModMain() {
        ModRegistry.register(FMLJavaModLoadingContext.get().getModEventBus());
        registerEvents();
    }

    /** Registers the ability hooks on the Forge bus (once). */
    public static synchronized void registerEvents() {
        if (registered)
            return;
        registered = true;
        MinecraftForge.EVENT_BUS.register(ModMain.class);
    }

    /** Whether the client selected the blue Goro texture pack (never, here). */
    public static boolean hasBlueGoroPackSelected() {
        return false;
    }

    // ---- server start: let addons edit the fruits ----

    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {
        for (RegistryObject<AkumaNoMiItem> fruit : ModFruits.FRUITS)
            MinecraftForge.EVENT_BUS.post(new ModifyDevilFruitEvent(fruit.get()));
    }

    // ---- login: unlock the fruit's abilities ----

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        AbilityHelper.checkAndUnlockAbilities(event.getEntity());
    }

    // ---- tick ----

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        IAbilityData data = AbilityCapability.get(entity).orElse(null);
        if (data == null)
            return;
        for (Ability ability : data.getAllActiveAbilities()) {
            if (!entity.m_6084_())
                break;
            ability.tick(entity);
        }
    }

    // ---- damage taken by an ability owner ----

    /** What the victim's attack callbacks made of the hit being dealt: it becomes that hit's damage on LivingHurtEvent. */
    private static final java.util.Map<LivingEntity, Float> ATTACK_AMOUNTS = new java.util.WeakHashMap<>();

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onLivingAttack(LivingAttackEvent event) {
        LivingEntity entity = event.getEntity();
        float amount = event.getAmount();
        ATTACK_AMOUNTS.remove(entity);
        for (DamageTakenComponent c : damageTakenComponents(entity)) {
            amount = c.onAttack(entity, event.getSource(), amount);
            if (amount <= 0) {
                event.setCanceled(true);
                return;
            }
        }
        if (amount != event.getAmount())
            ATTACK_AMOUNTS.put(entity, amount);
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity target = event.getEntity();
        DamageSource source = event.getSource();
        Float attacked = ATTACK_AMOUNTS.remove(target);
        if (attacked != null)
            event.setAmount(attacked);

        // the attacker's punch abilities
        Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity user && source.m_7640_() == user && user != target
                && IDamageSourceHandler.getHandler(source).getAbilities().isEmpty()) {
            IAbilityData data = AbilityCapability.get(user).orElse(null);
            if (data != null) {
                for (Ability ability : data.getEquippedAbilities()) {
                    if (!(ability instanceof PunchAbility punch) || !punch.isContinuous())
                        continue;
                    if (CombatHelper.isTargetBlocking(user, target)) {
                        MinecraftForge.EVENT_BUS.post(new HitTriggerBlockedEvent(user, target, punch));
                        continue;
                    }
                    float bonus = punch.onPunchHit(user, target, source, result -> {
                        HitTriggerEvent.Pre pre = new HitTriggerEvent.Pre(user, target, source, punch, result);
                        MinecraftForge.EVENT_BUS.post(pre);
                        return pre.getBonusDamage();
                    });
                    if (bonus < 0) {
                        event.setCanceled(true);
                        return;
                    }
                    event.setAmount(event.getAmount() + bonus);
                }
            }
        }

        // the victim's hurt callbacks
        float amount = event.getAmount();
        for (DamageTakenComponent c : damageTakenComponents(target))
            amount = c.onHurt(target, source, amount);
        event.setAmount(Math.max(0, amount));
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLivingDamage(LivingHurtEvent event) {
        LivingEntity target = event.getEntity();
        float amount = event.getAmount();
        for (DamageTakenComponent c : damageTakenComponents(target))
            amount = c.onDamage(target, event.getSource(), amount);
        event.setAmount(Math.max(0, amount));
    }

    private static java.util.List<DamageTakenComponent> damageTakenComponents(LivingEntity entity) {
        java.util.List<DamageTakenComponent> out = new java.util.ArrayList<>();
        IAbilityData data = AbilityCapability.get(entity).orElse(null);
        if (data == null)
            return out;
        for (Ability ability : data.getAllActiveAbilities())
            for (AbilityComponent<?> c : ability.getComponents())
                if (c instanceof DamageTakenComponent d)
                    out.add(d);
        return out;
    }

    // ---- the Yomi Yomi no Mi: the holder's first death revives it (in place here) as a skeleton ----

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLivingDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof Player player && YomiPassiveHandler.triggerFirstDeath(player, player)) {
            event.setCanceled(true);
            player.m_21153_(player.m_21233_());
            AbilityHelper.checkAndUnlockAbilities(player);
        }
    }

    // ---- effects ----

    /** An entity under an effect that blocks swings can't hit in melee. */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onSwingHit(LivingAttackEvent event) {
        DamageSource source = event.getSource();
        boolean melee = source.m_276093_(DamageTypes.f_268464_) || source.m_276093_(DamageTypes.f_268566_);
        if (melee && source.m_7640_() instanceof LivingEntity attacker && attacker.m_21220_().stream()
                .anyMatch(e -> e.m_19544_() instanceof BaseEffect base && base.isBlockingSwings()))
            event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onEffectApplicable(MobEffectEvent.Applicable event) {
        LivingEntity entity = event.getEntity();
        IAbilityData data = AbilityCapability.get(entity).orElse(null);
        if (data == null || event.getEffectInstance() == null)
            return;
        for (Ability ability : data.getAllActiveAbilities())
            for (AbilityComponent<?> c : ability.getComponents())
                if (c instanceof MobEffectComponent m && !m.canApply(entity, event.getEffectInstance())) {
                    event.setResult(Event.Result.DENY);
                    return;
                }
    }
}
