// Stand-in for Mine Mine no Mi's GomuHelper: the gear modes and the "one gear at a time" use check.
package xyz.pixelatedw.mineminenomi.abilities.gomu;

import java.util.List;
import java.util.function.Supplier;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.i18n.ModI18nAbilities;

public class GomuHelper {

    public static enum Gears {
        NO_GEAR, GEAR_5;
    }

    /** The gear abilities; only one of them may run at a time. */
    public static final List<Supplier<? extends AbilityCore<?>>> GEARS = List.of(GearFifthAbility.INSTANCE);

    /** Fails while another gear ability than `gear` is running. */
    public static Ability.ICanUseEvent canUseGearCheck(AbilityCore<?> gear) {
        return (entity, ability) -> AbilityCapability.get(entity).map(data -> {
            for (Supplier<? extends AbilityCore<?>> other : GEARS) {
                AbilityCore<?> core = other.get();
                if (core == gear)
                    continue;
                Ability running = (Ability) data.getEquippedAbility(core);
                if (running != null && running.isContinuous())
                    return Result.fail(ModI18nAbilities.MESSAGE_GEAR_ACTIVE);
            }
            return Result.success();
        }).orElse(Result.success());
    }
}
