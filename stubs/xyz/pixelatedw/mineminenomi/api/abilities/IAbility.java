// Stand-in for Mine Mine no Mi's IAbility: the interface every ability instance implements.
package xyz.pixelatedw.mineminenomi.api.abilities;

import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponentKey;
import xyz.pixelatedw.mineminenomi.api.util.Result;

public interface IAbility {
    AbilityCore<? extends IAbility> getCore();

    <C extends AbilityComponent<?>> Optional<C> getComponent(AbilityComponentKey<C> key);

    Result use(LivingEntity entity);

    void tick(LivingEntity entity);

    boolean isContinuous();
}
