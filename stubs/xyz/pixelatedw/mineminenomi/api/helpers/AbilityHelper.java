// Stand-in for Mine Mine no Mi's AbilityHelper: motion, ability enabling/disabling, description texts, fruit unlocking.
package xyz.pixelatedw.mineminenomi.api.helpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import org.apache.commons.lang3.tuple.Pair;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DisableComponent;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

/**
 * Static helpers that act directly on entities and their capabilities. Disabling and enabling walk
 * each active ability that passes the filter and call its disable components. Description
 * registration replaces %s with the pair's value, which is a core's name after resolving a
 * supplier. It stores each text under a numbered key in one shared synchronized map. Unlocking
 * checks that a core is listed on the entity's fruit and passes its own unlock check, then adds
 * and equips it. The returned list holds only cores that were not unlocked before.
 */
public class AbilityHelper {
    /** Every description text registered, by translation key (what a lang file would hold). */
    public static final Map<String, String> DESCRIPTION_TEXTS = Collections.synchronizedMap(new LinkedHashMap<>());

    // ---- motion ----

    public static void setDeltaMovement(Entity entity, Vec3 motion) {
        entity.m_20256_(motion);
        entity.f_19864_ = true;
    }

    /** resetFall: also clears the fall distance (e.g. while carried). */
    public static void setDeltaMovement(Entity entity, Vec3 motion, boolean resetFall) {
        setDeltaMovement(entity, motion);
        if (resetFall)
            entity.f_19789_ = 0;
    }

    public static void setDeltaMovement(Entity entity, double x, double y, double z) {
        setDeltaMovement(entity, new Vec3(x, y, z));
    }

    public static void setDeltaMovement(Entity entity, double x, double y, double z, boolean resetFall) {
        setDeltaMovement(entity, new Vec3(x, y, z), resetFall);
    }

    /** Blocks between the entity's feet and the first non-air block below (capped at 256). */
    public static double getDifferenceToFloor(Entity entity) {
        BlockPos pos = entity.m_20183_();
        for (int i = 0; i < 256; i++) {
            pos = pos.m_7495_();
            if (!entity.m_9236_().m_8055_(pos).m_60795_())
                return entity.m_20186_() - (pos.m_123342_() + 1);
        }
        return 256;
    }

    /** Devil fruit users lose their powers in water. */
    public static boolean isAffectedByWater(LivingEntity entity) {
        return entity.m_20069_() && DevilFruitCapability.get(entity).map(IDevilFruit::hasAnyDevilFruit).orElse(false);
    }

    public static boolean isWeakenedByKairosekiOrWater(LivingEntity entity) {
        return isAffectedByWater(entity);
    }

    public static void setSecondsOnFireBy(LivingEntity target, int seconds, @Nullable LivingEntity attacker) {
        target.m_20254_(seconds);
    }

    // ---- disabling ----

    /** Disables, for ticks (< 0: until enabled), every equipped/passive ability of the entity matching the filter. */
    public static void disableAbilities(LivingEntity entity, int ticks, Predicate<IAbility> filter) {
        AbilityCapability.get(entity).ifPresent(data -> {
            for (Ability a : data.getAllActiveAbilities()) {
                if (!filter.test(a))
                    continue;
                for (AbilityComponent<?> c : a.getComponents())
                    if (c instanceof DisableComponent d)
                        d.startDisable(entity, ticks);
            }
        });
    }

    public static void enableAbilities(LivingEntity entity, Predicate<IAbility> filter) {
        AbilityCapability.get(entity).ifPresent(data -> {
            for (Ability a : data.getAllActiveAbilities()) {
                if (!filter.test(a))
                    continue;
                for (AbilityComponent<?> c : a.getComponents())
                    if (c instanceof DisableComponent d)
                        d.stopDisable(entity);
            }
        });
    }

    // ---- descriptions ----

    /** Registers the description lines of an ability and returns them as components (the text, %s filled with the pair's value). */
    @SafeVarargs
    public static Component[] registerDescriptionText(String modid, String abilityId, Pair<String, ?>... lines) {
        Component[] out = new Component[lines.length];
        for (int i = 0; i < lines.length; i++) {
            Pair<String, ?> line = lines[i];
            String text = line == null || line.getLeft() == null ? "" : line.getLeft();
            Object arg = line == null ? null : line.getRight();
            if (arg != null && text.contains("%s"))
                text = text.replace("%s", mentionName(arg));
            DESCRIPTION_TEXTS.put("ability." + modid + "." + abilityId + ".description." + i, text);
            out[i] = Component.m_237113_(text);
        }
        return out;
    }

    private static String mentionName(Object arg) {
        Object o = arg;
        if (o instanceof Supplier<?> s)
            o = s.get();
        if (o instanceof AbilityCore<?> core)
            return core.getName();
        return String.valueOf(o);
    }

    // ---- unlocking (harness contract) ----

    /** True when the core is in the entity's fruit ability list and its unlock check passes. */
    public static boolean canUnlockFruitAbility(LivingEntity entity, AbilityCore<?> core) {
        if (entity == null || core == null)
            return false;
        AkumaNoMiItem fruit = DevilFruitCapability.get(entity).map(IDevilFruit::getDevilFruitItem).orElse(null);
        if (fruit == null)
            return false;
        boolean listed = false;
        for (RegistryObject<? extends AbilityCore<?>> ro : fruit.getAbilities()) {
            if (ro.get() == core) {
                listed = true;
                break;
            }
        }
        return listed && core.canUnlock(entity);
    }

    /** Unlocks and equips every ability of the entity's fruit it may unlock now; returns the cores newly unlocked. */
    public static List<AbilityCore<?>> checkAndUnlockAbilities(LivingEntity entity) {
        List<AbilityCore<?>> unlocked = new ArrayList<>();
        AkumaNoMiItem fruit = DevilFruitCapability.get(entity).map(IDevilFruit::getDevilFruitItem).orElse(null);
        IAbilityData data = AbilityCapability.get(entity).orElse(null);
        if (fruit == null || data == null)
            return unlocked;
        for (RegistryObject<? extends AbilityCore<?>> ro : new ArrayList<>(fruit.getAbilities())) {
            AbilityCore<?> core = ro.get();
            if (core == null || !canUnlockFruitAbility(entity, core))
                continue;
            if (data.addUnlockedAbility(core))
                unlocked.add(core);
            data.equipAbility(core);
        }
        return unlocked;
    }
}
