// Stand-in for Mine Mine no Mi's PlayDeadAbility: the user plays dead, regenerating while its other abilities are disabled.
package xyz.pixelatedw.mineminenomi.abilities.saraaxolotl;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModRegistry;

public class PlayDeadAbility extends Ability {
    public static final RegistryObject<AbilityCore<PlayDeadAbility>> INSTANCE = ModRegistry.registerAbility("play_dead", "Play Dead",
            AbilityCategory.DEVIL_FRUITS, AbilityType.ACTION, PlayDeadAbility::new);

    private static final float DURATION = 200.0F;
    private static final float COOLDOWN = 400.0F;

    protected final ContinuousComponent continuousComponent = new ContinuousComponent(this);

    public PlayDeadAbility(AbilityCore<PlayDeadAbility> core) {
        super(core);
        this.continuousComponent.addTickEvent(this::duringContinuityEvent);
        this.continuousComponent.addEndEvent((entity, ability) -> this.cooldownComponent.startCooldown(entity, COOLDOWN));
        this.addComponents(this.continuousComponent);
        this.addUseEvent((entity, ability) -> this.continuousComponent.triggerContinuity(entity, DURATION));
    }

    private void duringContinuityEvent(LivingEntity entity, IAbility ability) {
        // Keeps every other ability disabled for a short while, refreshed each tick.
        AbilityHelper.disableAbilities(entity, 2, other -> other != this);
        if (entity.f_19797_ % 20 == 0)
            entity.m_5634_(1.0F);
    }
}
