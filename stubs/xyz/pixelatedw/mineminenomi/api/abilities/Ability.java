// Stand-in for Mine Mine no Mi's Ability: base of every active ability (checks, use/tick/equip/remove events, components).
package xyz.pixelatedw.mineminenomi.api.abilities;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponentKey;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DisableComponent;
import xyz.pixelatedw.mineminenomi.api.effects.IDisableAbilitiesEffect;
import xyz.pixelatedw.mineminenomi.api.events.ability.AbilityUseEvent;
import xyz.pixelatedw.mineminenomi.api.util.Result;

public abstract class Ability implements IAbility {

    @FunctionalInterface
    public interface ICanUseEvent {
        Result canUse(LivingEntity entity, IAbility ability);
    }

    @FunctionalInterface
    public interface IUseEvent {
        void onUse(LivingEntity entity, IAbility ability);
    }

    @FunctionalInterface
    public interface ITickEvent {
        void onTick(LivingEntity entity, IAbility ability);
    }

    @FunctionalInterface
    public interface IEquipEvent {
        void onEquip(LivingEntity entity, IAbility ability);
    }

    @FunctionalInterface
    public interface IRemoveEvent {
        void onRemove(LivingEntity entity, IAbility ability);
    }

    /** A callback kept with its priority (higher runs first). */
    protected static final class Prioritized<T> {
        final int priority;
        final T callback;

        Prioritized(int priority, T callback) {
            this.priority = priority;
            this.callback = callback;
        }
    }

    private final AbilityCore<? extends IAbility> core;
    protected CooldownComponent cooldownComponent;
    protected DisableComponent disableComponent;
    private final List<AbilityComponent<?>> components = new ArrayList<>();
    private final List<ICanUseEvent> canUseChecks = new ArrayList<>();
    private final List<ICanUseEvent> continueUseChecks = new ArrayList<>();
    private final List<Prioritized<IUseEvent>> useEvents = new ArrayList<>();
    private final List<ITickEvent> tickEvents = new ArrayList<>();
    private final List<IEquipEvent> equipEvents = new ArrayList<>();
    private final List<IRemoveEvent> removeEvents = new ArrayList<>();
    @Nullable
    private Component displayName;
    @Nullable
    private ResourceLocation displayIcon;
    private long lastUseGametime;
    private boolean clientSide;

    @SuppressWarnings({"rawtypes", "unchecked"})
    public Ability(AbilityCore core) {
        this.core = core;
        this.cooldownComponent = new CooldownComponent(this);
        this.disableComponent = new DisableComponent(this);
        this.addComponents(this.cooldownComponent, this.disableComponent);
    }

    @Override
    public AbilityCore<? extends IAbility> getCore() {
        return this.core;
    }

    // ---- components ----

    public void addComponents(AbilityComponent<?>... comps) {
        for (AbilityComponent<?> c : comps) {
            if (c != null && !this.components.contains(c))
                this.components.add(c);
        }
    }

    public List<AbilityComponent<?>> getComponents() {
        return this.components;
    }

    @Override
    public <C extends AbilityComponent<?>> Optional<C> getComponent(AbilityComponentKey<C> key) {
        if (key == null)
            return Optional.empty();
        for (AbilityComponent<?> c : this.components) {
            if (key.getComponentClass().isInstance(c))
                return Optional.of(key.getComponentClass().cast(c));
        }
        return Optional.empty();
    }

    // ---- registration of callbacks ----

    public void addCanUseCheck(ICanUseEvent check) {
        this.canUseChecks.add(check);
    }

    public void addContinueUseCheck(ICanUseEvent check) {
        this.continueUseChecks.add(check);
    }

    public void clearUseChecks() {
        this.canUseChecks.clear();
    }

    public void addUseEvent(IUseEvent event) {
        this.addUseEvent(0, event);
    }

    public void addUseEvent(int priority, IUseEvent event) {
        this.useEvents.add(new Prioritized<>(priority, event));
        this.useEvents.sort(Comparator.comparingInt((Prioritized<IUseEvent> p) -> p.priority).reversed());
    }

    public void addTickEvent(ITickEvent event) {
        this.tickEvents.add(event);
    }

    public void addEquipEvent(IEquipEvent event) {
        this.equipEvents.add(event);
    }

    public void addRemoveEvent(IRemoveEvent event) {
        this.removeEvents.add(event);
    }

    // ---- lifecycle ----

    /** Runs the can-use checks (disabled, cooldown, then the registered checks). */
    public Result canUse(LivingEntity entity) {
        for (AbilityComponent<?> c : this.components) {
            if (c instanceof DisableComponent d && d.isDisabled())
                return Result.fail(Component.m_237110_("ability.mineminenomi.message.disabled", new Object[]{this.getDisplayName()}));
        }
        for (MobEffectInstance effect : entity.m_21220_()) {
            if (effect.m_19544_() instanceof IDisableAbilitiesEffect blocker && blocker.getDisabledAbilities().test(this))
                return Result.fail(Component.m_237110_("ability.mineminenomi.message.disabled", new Object[]{this.getDisplayName()}));
        }
        if (this.cooldownComponent != null && this.cooldownComponent.isOnCooldown())
            return Result.fail(Component.m_237110_("ability.mineminenomi.message.on_cooldown", new Object[]{this.getDisplayName()}));
        for (ICanUseEvent check : new ArrayList<>(this.canUseChecks)) {
            Result r = check.canUse(entity, this);
            if (r != null && r.isFail())
                return r;
        }
        return Result.success();
    }

    /** Checks, then runs the use events and posts AbilityUseEvent.Post. */
    @Override
    public Result use(LivingEntity entity) {
        Result result = this.canUse(entity);
        if (result.isFail()) {
            if (result.getMessage() != null && entity instanceof Player player)
                player.m_5661_(result.getMessage(), true);
            return result;
        }
        if (MinecraftForge.EVENT_BUS.post(new AbilityUseEvent.Pre(entity, this)))
            return Result.fail(null);
        this.lastUseGametime = entity.m_9236_().m_46467_();
        for (Prioritized<IUseEvent> p : new ArrayList<>(this.useEvents))
            p.callback.onUse(entity, this);
        MinecraftForge.EVENT_BUS.post(new AbilityUseEvent.Post(entity, this));
        return result;
    }

    /** Runs the continue-use checks; the first failure is returned. */
    public Result canContinueUse(LivingEntity entity) {
        for (ICanUseEvent check : new ArrayList<>(this.continueUseChecks)) {
            Result r = check.canUse(entity, this);
            if (r != null && r.isFail())
                return r;
        }
        return Result.success();
    }

    @Override
    public void tick(LivingEntity entity) {
        this.clientSide = entity.m_9236_().m_5776_();
        boolean charging = this.components.stream().anyMatch(c -> c instanceof ChargeComponent ch && ch.isCharging());
        if ((this.isContinuous() || charging) && this.canContinueUse(entity).isFail()) {
            for (AbilityComponent<?> c : this.components) {
                if (c instanceof ContinuousComponent cc && cc.isContinuous())
                    cc.stopContinuity(entity);
                if (c instanceof ChargeComponent ch && ch.isCharging())
                    ch.stopCharging(entity);
            }
        }
        for (ITickEvent event : new ArrayList<>(this.tickEvents))
            event.onTick(entity, this);
        for (AbilityComponent<?> c : new ArrayList<>(this.components))
            c.tick(entity);
    }

    public void onEquip(LivingEntity entity) {
        for (IEquipEvent e : new ArrayList<>(this.equipEvents))
            e.onEquip(entity, this);
    }

    public void onRemove(LivingEntity entity) {
        for (AbilityComponent<?> c : new ArrayList<>(this.components))
            c.onRemove(entity);
        for (IRemoveEvent e : new ArrayList<>(this.removeEvents))
            e.onRemove(entity, this);
    }

    @Override
    public boolean isContinuous() {
        for (AbilityComponent<?> c : this.components) {
            if (c instanceof ContinuousComponent cc && cc.isContinuous())
                return true;
        }
        return false;
    }

    public boolean isOnCooldown() {
        return this.cooldownComponent != null && this.cooldownComponent.isOnCooldown();
    }

    public long getLastUseGametime() {
        return this.lastUseGametime;
    }

    public boolean isClientSide() {
        return this.clientSide;
    }

    // ---- display ----

    public void setDisplayName(Component name) {
        this.displayName = name;
    }

    public Component getDisplayName() {
        return this.displayName != null ? this.displayName : this.core.getLocalizedName();
    }

    public void setDisplayIcon(ResourceLocation icon) {
        this.displayIcon = icon;
    }

    /** Adds the core's description lines to a tooltip page. */
    public void appendCoreDescription(@Nullable Player player, AbilityTooltip tooltip) {
        for (AbilityDescriptionLine.IDescriptionLine line : this.core.getDescription()) {
            Component c = line.create(player, this);
            if (c != null)
                tooltip.add(c);
        }
    }

    public void appendPageInfo(AbilityTooltip tooltip, @Nullable Player player) {
        if (tooltip.getMaxPages() > 1)
            tooltip.add(Component.m_237113_("Page " + (tooltip.getCurrentPage() + 1) + "/" + tooltip.getMaxPages()));
    }

    // ---- persistence ----

    public CompoundTag save(CompoundTag nbt) {
        nbt.m_128359_("id", String.valueOf(this.core.getRegistryKey()));
        if (this.cooldownComponent != null)
            nbt.m_128350_("cooldown", this.cooldownComponent.getCooldown());
        this.saveAdditional(nbt);
        return nbt;
    }

    public void load(CompoundTag nbt) {
        if (this.cooldownComponent != null && nbt.m_128441_("cooldown"))
            this.cooldownComponent.setCooldown(nbt.m_128457_("cooldown"));
        this.loadAdditional(nbt);
    }

    public void saveAdditional(CompoundTag nbt) {
    }

    public void loadAdditional(CompoundTag nbt) {
    }

    @Override
    public String toString() {
        return "Ability[" + this.core.getRegistryKey() + "]";
    }
}
