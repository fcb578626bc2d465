// Stand-in for Mine Mine no Mi's MiniMiniAbility: a toggled continuous ability (use starts/stops it; cooldown when it ends).
package xyz.pixelatedw.mineminenomi.abilities.mini;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.init.ModRegistry;

public class MiniMiniAbility extends Ability {
    public static final RegistryObject<AbilityCore<MiniMiniAbility>> INSTANCE = ModRegistry.registerAbility("mini_mini", "Mini Mini",
            AbilityCategory.DEVIL_FRUITS, AbilityType.ACTION, MiniMiniAbility::new);

    private static final float DURATION = -1.0F;
    private static final float COOLDOWN = 40.0F;

    protected final ContinuousComponent continuousComponent = new ContinuousComponent(this);

    public MiniMiniAbility(AbilityCore<MiniMiniAbility> core) {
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
