// Stand-in for Mine Mine no Mi's FujiazamiAbility: continuous healing flames for the user and allies; stronger in a phoenix point.
package xyz.pixelatedw.mineminenomi.abilities.toriphoenix;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModEntityPredicates;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;
import xyz.pixelatedw.mineminenomi.init.ModRegistry;

public class FujiazamiAbility extends Ability {
    public static final RegistryObject<AbilityCore<FujiazamiAbility>> INSTANCE = ModRegistry.registerAbility("fujiazami", "Fujiazami",
            AbilityCategory.DEVIL_FRUITS, AbilityType.ACTION, FujiazamiAbility::new);

    private static final float DURATION = 100.0F;
    private static final float COOLDOWN = 300.0F;

    protected final ContinuousComponent continuousComponent = new ContinuousComponent(this);
    protected final RangeComponent rangeComponent = new RangeComponent(this);

    public FujiazamiAbility(AbilityCore<FujiazamiAbility> core) {
        super(core);
        this.continuousComponent.addTickEvent(this::duringContinuityEvent);
        this.continuousComponent.addEndEvent((entity, ability) -> this.cooldownComponent.startCooldown(entity, COOLDOWN));
        this.addComponents(this.continuousComponent, this.rangeComponent);
        this.addUseEvent((entity, ability) -> this.continuousComponent.triggerContinuity(entity, DURATION));
    }

    private void duringContinuityEvent(LivingEntity entity, IAbility ability) {
        if (entity.f_19797_ % 10 != 0)
            return;
        boolean phoenix = ((MorphInfo) ModMorphs.PHOENIX_ASSAULT.get()).isActive(entity) || ((MorphInfo) ModMorphs.PHOENIX_FLY.get()).isActive(entity);
        float heal = phoenix ? 2.0F : 1.0F;
        entity.m_5634_(heal);
        for (LivingEntity ally : this.rangeComponent.getTargetsInArea(entity, 5.0F)) {
            if (ModEntityPredicates.getFriendlyFactions(entity).test(ally))
                ally.m_5634_(heal);
        }
    }
}
