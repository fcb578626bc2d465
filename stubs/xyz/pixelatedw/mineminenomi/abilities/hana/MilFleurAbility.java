// Stand-in for Mine Mine no Mi's MilFleurAbility: a toggled continuous ability (use starts/stops it; cooldown when it ends).
package xyz.pixelatedw.mineminenomi.abilities.hana;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.init.ModRegistry;

public class MilFleurAbility extends Ability {
    public static final RegistryObject<AbilityCore<MilFleurAbility>> INSTANCE = ModRegistry.registerAbility("mil_fleur", "Mil Fleur",
            AbilityCategory.DEVIL_FRUITS, AbilityType.ACTION, MilFleurAbility::new);

    private static final float DURATION = 400.0F;
    private static final float COOLDOWN = 300.0F;

    protected final ContinuousComponent continuousComponent = new ContinuousComponent(this);

    public MilFleurAbility(AbilityCore<MilFleurAbility> core) {
        super(core);
        this.continuousComponent.addEndEvent(this::endContinuityEvent);
        this.addComponents(this.continuousComponent);
        this.addUseEvent(this::useEvent);
    }

    private void useEvent(LivingEntity entity, IAbility ability) {
        this.continuousComponent.triggerContinuity(entity, DURATION);
    }

    private void endContinuityEvent(LivingEntity entity, IAbility ability) {
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
