// Stand-in for Mine Mine no Mi's MagmaCoatingAbility: a toggled continuous ability (use starts/stops it; cooldown when it ends).
package xyz.pixelatedw.mineminenomi.abilities.magu;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.init.ModRegistry;

public class MagmaCoatingAbility extends Ability {
    public static final RegistryObject<AbilityCore<MagmaCoatingAbility>> INSTANCE = ModRegistry.registerAbility("magma_coating", "Magma Coating",
            AbilityCategory.DEVIL_FRUITS, AbilityType.ACTION, MagmaCoatingAbility::new);

    private static final float DURATION = -1.0F;
    private static final float COOLDOWN = 100.0F;

    protected final ContinuousComponent continuousComponent = new ContinuousComponent(this);

    public MagmaCoatingAbility(AbilityCore<MagmaCoatingAbility> core) {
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
