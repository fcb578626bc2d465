// Stand-in for Mine Mine no Mi's DashAbility: a short continuous dash along the user's look.
package xyz.pixelatedw.mineminenomi.api.abilities;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public abstract class DashAbility extends Ability {
    protected ContinuousComponent continuousComponent;

    @SuppressWarnings("rawtypes")
    public DashAbility(AbilityCore core) {
        super(core);
        this.continuousComponent = new ContinuousComponent(this);
        this.addComponents(this.continuousComponent);
        this.continuousComponent.addStartEvent(50, this::startDash);
        this.continuousComponent.addEndEvent(50, (e, a) -> this.cooldownComponent.startCooldown(e, this.getDashCooldown()));
        this.addUseEvent((e, a) -> this.continuousComponent.startContinuity(e, this.getDashTime()));
    }

    private void startDash(LivingEntity entity, IAbility ability) {
        Vec3 look = entity.m_20154_();
        AbilityHelper.setDeltaMovement(entity, look.m_82490_(this.getDashSpeed()));
    }

    public float getDashSpeed() {
        return 2.5f;
    }

    public float getDashTime() {
        return 10;
    }

    public float getDashCooldown() {
        return 60;
    }
}
