// Stand-in for Mine Mine no Mi's RangeComponent: finds targets around or in front of the user.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.damagesources.TargetPredicate;
import xyz.pixelatedw.mineminenomi.api.helpers.TargetHelper;

public class RangeComponent extends AbilityComponent<IAbility> {

    public enum RangeType {
        AOE, LINE, POINT
    }

    public RangeComponent(IAbility ability) {
        super(ability);
    }

    public List<LivingEntity> getTargetsInArea(LivingEntity user, float radius) {
        return this.getTargetsInArea(user, radius, TargetPredicate.DEFAULT_AREA_CHECK);
    }

    public List<LivingEntity> getTargetsInArea(LivingEntity user, float radius, TargetPredicate predicate) {
        return TargetHelper.getEntitiesInArea(user.m_9236_(), user, radius, predicate, LivingEntity.class);
    }

    public List<LivingEntity> getTargetsInArea(LivingEntity user, BlockPos center, float radius) {
        return TargetHelper.getEntitiesInArea(user.m_9236_(), user, center, radius, TargetPredicate.DEFAULT_AREA_CHECK, LivingEntity.class);
    }

    public List<LivingEntity> getTargetsInLine(LivingEntity user, float distance, float width) {
        return TargetHelper.getEntitiesInLine(user, distance, width, TargetPredicate.DEFAULT_AREA_CHECK, LivingEntity.class);
    }

    public static AbilityDescriptionLine.IDescriptionLine getTooltip(float range, RangeType type) {
        return (e, a) -> Component.m_237113_("Range: " + DealDamageComponent.fmt(range) + " blocks (" + type.name().toLowerCase() + ")");
    }
}
