// Stand-in for Mine Mine no Mi's IAbilityData: an entity's unlocked, equipped and passive abilities.
package xyz.pixelatedw.mineminenomi.data.entity.ability;

import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public interface IAbilityData {
    // unlocked cores
    boolean addUnlockedAbility(AbilityCore<?> core);

    boolean hasUnlockedAbility(AbilityCore<?> core);

    boolean removeUnlockedAbility(AbilityCore<?> core);

    List<AbilityCore<?>> getUnlockedAbilities();

    // equipped (active) abilities
    /** Equips a new instance of the core (no-op if already equipped); returns the equipped instance. */
    <T extends IAbility> T equipAbility(AbilityCore<T> core);

    boolean addEquippedAbility(IAbility ability);

    @Nullable
    <T extends IAbility> T getEquippedAbility(AbilityCore<T> core);

    boolean removeEquippedAbility(AbilityCore<?> core);

    List<Ability> getEquippedAbilities();

    List<Ability> getEquippedAbilities(Predicate<IAbility> filter);

    // passive abilities
    boolean addPassiveAbility(IAbility ability);

    @Nullable
    <T extends IAbility> T getPassiveAbility(AbilityCore<T> core);

    boolean removePassiveAbility(AbilityCore<?> core);

    List<Ability> getPassiveAbilities();

    /** Equipped and passive abilities together. */
    List<Ability> getAllActiveAbilities();
}
