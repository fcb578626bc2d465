// Stand-in for Mine Mine no Mi's DragonsRoarAbility: hits the targets in a line in front of the user, then cools down.
package xyz.pixelatedw.mineminenomi.abilities.goe;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.init.ModRegistry;

public class DragonsRoarAbility extends Ability {
    public static final RegistryObject<AbilityCore<DragonsRoarAbility>> INSTANCE = ModRegistry.registerAbility("dragons_roar", "Dragon's Roar",
            AbilityCategory.DEVIL_FRUITS, AbilityType.ACTION, DragonsRoarAbility::new);

    private static final float DAMAGE = 15.0F;
    private static final float COOLDOWN = 200.0F;

    protected final RangeComponent rangeComponent = new RangeComponent(this);
    protected final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public DragonsRoarAbility(AbilityCore<DragonsRoarAbility> core) {
        super(core);
        this.addComponents(this.rangeComponent, this.dealDamageComponent);
        this.addUseEvent(this::useEvent);
    }

    private void useEvent(LivingEntity entity, IAbility ability) {
        for (LivingEntity target : this.rangeComponent.getTargetsInLine(entity, 16.0F, 1.5F))
            this.dealDamageComponent.hurtTarget(entity, target, DAMAGE);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
