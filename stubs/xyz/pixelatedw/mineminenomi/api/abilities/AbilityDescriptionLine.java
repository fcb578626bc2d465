// Stand-in for Mine Mine no Mi's AbilityDescriptionLine: one line of an ability description, computed per entity/ability.
package xyz.pixelatedw.mineminenomi.api.abilities;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

public class AbilityDescriptionLine {

    @FunctionalInterface
    public interface IDescriptionLine {
        @Nullable
        Component create(@Nullable LivingEntity entity, @Nullable IAbility ability);

        static IDescriptionLine of(Component text) {
            return (entity, ability) -> text;
        }
    }

    /** An empty line separating description blocks. */
    public static final IDescriptionLine NEW_LINE = (entity, ability) -> Component.m_237113_("\n");
}
