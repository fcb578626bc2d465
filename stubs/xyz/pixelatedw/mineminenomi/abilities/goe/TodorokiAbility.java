// Stand-in for Mine Mine no Mi's TodorokiAbility: hits the targets in a line in front of the user, then cools down.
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

public class TodorokiAbility extends Ability {
    public static final RegistryObject<AbilityCore<TodorokiAbility>> INSTANCE = ModRegistry.registerAbility("todoroki", "Todoroki",
            AbilityCategory.DEVIL_FRUITS, AbilityType.ACTION, TodorokiAbility::new);

    private static final float DAMAGE = 10.0F;
    private static final float COOLDOWN = 120.0F;

    protected final RangeComponent rangeComponent = new RangeComponent(this);
    protected final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public TodorokiAbility(AbilityCore<TodorokiAbility> core) {
        super(core);
        this.addComponents(this.rangeComponent, this.dealDamageComponent);
        this.addUseEvent(this::useEvent);
    }

    private void useEvent(LivingEntity entity, IAbility ability) {
        for (LivingEntity target : this.rangeComponent.getTargetsInLine(entity, 12.0F, 1.5F))
            this.dealDamageComponent.hurtTarget(entity, target, DAMAGE);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
