// Stand-in for Mine Mine no Mi's BrachioBomberAbility: leaps up in the brachiosaurus heavy point and crashes down on landing.
package xyz.pixelatedw.mineminenomi.abilities.ryubrachiosaurus;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;
import xyz.pixelatedw.mineminenomi.init.ModRegistry;

public class BrachioBomberAbility extends Ability {
    public static final RegistryObject<AbilityCore<BrachioBomberAbility>> INSTANCE = ModRegistry.registerAbility("brachio_bomber", "Brachio Bomber",
            AbilityCategory.DEVIL_FRUITS, AbilityType.ACTION, BrachioBomberAbility::new);

    private static final float MAX_TIME = 100.0F;
    private static final float COOLDOWN = 240.0F;

    protected final ContinuousComponent continuousComponent = new ContinuousComponent(this);
    protected final RangeComponent rangeComponent = new RangeComponent(this);
    protected final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private boolean leftGround;

    public BrachioBomberAbility(AbilityCore<BrachioBomberAbility> core) {
        super(core);
        this.continuousComponent.addStartEvent(this::startContinuityEvent);
        this.continuousComponent.addTickEvent(this::duringContinuityEvent);
        this.continuousComponent.addEndEvent((entity, ability) -> this.cooldownComponent.startCooldown(entity, COOLDOWN));
        this.addComponents(this.continuousComponent, this.rangeComponent, this.dealDamageComponent);
        this.addCanUseCheck(RyuBrachioHelper::requiresHeavyPoint);
        this.addUseEvent((entity, ability) -> this.continuousComponent.triggerContinuity(entity, MAX_TIME));
    }

    private void startContinuityEvent(LivingEntity entity, IAbility ability) {
        this.leftGround = false;
        double lift = ((MorphInfo) ModMorphs.BRACHIO_HEAVY.get()).isActive(entity) ? 2.5D : 1.5D;
        AbilityHelper.setDeltaMovement(entity, entity.m_20184_().f_82479_, lift, entity.m_20184_().f_82481_);
    }

    private void duringContinuityEvent(LivingEntity entity, IAbility ability) {
        if (!entity.m_20096_())
            this.leftGround = true;
        else if (this.leftGround)
            this.onLanding(entity);
    }

    private void onLanding(LivingEntity entity) {
        float damage = ((MorphInfo) ModMorphs.BRACHIO_HEAVY.get()).isActive(entity) ? 40.0F : 20.0F;
        for (LivingEntity target : this.rangeComponent.getTargetsInArea(entity, 6.0F))
            this.dealDamageComponent.hurtTarget(entity, target, damage);
        this.continuousComponent.stopContinuity(entity);
    }
}
