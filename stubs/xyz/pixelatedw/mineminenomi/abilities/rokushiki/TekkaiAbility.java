// Stand-in for Mine Mine no Mi's TekkaiAbility: a Rokushiki iron body that hardens the user while it is kept up.
package xyz.pixelatedw.mineminenomi.abilities.rokushiki;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.init.ModRegistry;

public class TekkaiAbility extends Ability {
    public static final RegistryObject<AbilityCore<TekkaiAbility>> INSTANCE = ModRegistry.registerAbility("tekkai", "Tekkai",
            AbilityCategory.STYLE, AbilityType.ACTION, TekkaiAbility::new);

    private static final float COOLDOWN = 100.0F;
    protected final ContinuousComponent continuousComponent = new ContinuousComponent(this);

    public TekkaiAbility(AbilityCore<TekkaiAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent);
        this.continuousComponent.addEndEvent(this::endEvent);
        this.addUseEvent((entity, ability) -> this.continuousComponent.triggerContinuity(entity));
    }

    private void endEvent(LivingEntity entity, IAbility ability) {
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
