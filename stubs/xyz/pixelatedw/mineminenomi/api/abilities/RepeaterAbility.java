// Stand-in for Mine Mine no Mi's RepeaterAbility: fires getMaxTriggers projectiles, one every getTriggerInterval ticks.
package xyz.pixelatedw.mineminenomi.api.abilities;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;

public abstract class RepeaterAbility extends Ability {
    protected ContinuousComponent continuousComponent;
    protected ProjectileComponent projectileComponent;
    @Nullable
    private Consumer<LivingEntity> customShootLogic;
    private int triggers;

    @SuppressWarnings("rawtypes")
    public RepeaterAbility(AbilityCore core) {
        super(core);
        this.continuousComponent = new ContinuousComponent(this);
        this.projectileComponent = new ProjectileComponent(this, this::getProjectileFactory);
        this.addComponents(this.continuousComponent, this.projectileComponent);
        this.continuousComponent.addStartEvent(50, (e, a) -> this.triggers = 0);
        this.continuousComponent.addTickEvent(50, this::repeatTick);
        this.continuousComponent.addEndEvent(50, (e, a) -> this.cooldownComponent.startCooldown(e, this.getRepeaterCooldown()));
        this.addUseEvent(this::useRepeater);
    }

    private void useRepeater(LivingEntity entity, IAbility ability) {
        this.continuousComponent.triggerContinuity(entity, -1);
    }

    private void repeatTick(LivingEntity entity, IAbility ability) {
        int interval = Math.max(1, this.getTriggerInterval());
        if (((int) this.continuousComponent.getContinueTime() - 1) % interval != 0)
            return;
        if (!entity.m_9236_().m_5776_()) {
            if (this.customShootLogic != null)
                this.customShootLogic.accept(entity);
            else
                this.projectileComponent.shoot(entity, this.getProjectileSpeed(), this.getProjectileInaccuracy());
        }
        this.triggers++;
        if (this.triggers >= this.getMaxTriggers())
            this.continuousComponent.stopContinuity(entity);
    }

    public void setCustomShootLogic(Consumer<LivingEntity> logic) {
        this.customShootLogic = logic;
    }

    /** The projectile shot on each trigger. */
    @Nullable
    public <P extends NuProjectileEntity> P getProjectileFactory(LivingEntity entity) {
        return null;
    }

    public int getMaxTriggers() {
        return 5;
    }

    public int getTriggerInterval() {
        return 2;
    }

    public float getRepeaterCooldown() {
        return 100;
    }

    public float getProjectileSpeed() {
        return 2.0f;
    }

    public float getProjectileInaccuracy() {
        return 1.0f;
    }
}
