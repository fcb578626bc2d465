// Stand-in for Mine Mine no Mi's GomuGomuNoRocketAbility: shoots an arm, then slingshots the user to where it caught.
package xyz.pixelatedw.mineminenomi.abilities.gomu;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModEntities;
import xyz.pixelatedw.mineminenomi.init.ModRegistry;

public class GomuGomuNoRocketAbility extends Ability {
    public static final RegistryObject<AbilityCore<GomuGomuNoRocketAbility>> INSTANCE = ModRegistry.ABILITIES.register("gomu_gomu_no_rocket",
            () -> new AbilityCore.Builder<>("gomu_gomu_no_rocket", "Gomu Gomu no Rocket", AbilityCategory.DEVIL_FRUITS, AbilityType.ACTION,
                    GomuGomuNoRocketAbility::new).build(ModRegistry.MODID));

    private static final float MAX_TIME = 40.0F;

    private final AltModeComponent<GomuHelper.Gears> altModeComponent;
    private final ContinuousComponent continuousComponent;
    private final ProjectileComponent projectileComponent;

    public GomuGomuNoRocketAbility(AbilityCore<GomuGomuNoRocketAbility> core) {
        super(core);
        this.altModeComponent = new AltModeComponent<>(this, GomuHelper.Gears.class, GomuHelper.Gears.NO_GEAR, true)
                .addChangeModeEvent(this::altModeChangeEvent);
        this.continuousComponent = new ContinuousComponent(this).addStartEvent(this::startContinuityEvent).addEndEvent(this::endContinuityEvent);
        this.projectileComponent = new ProjectileComponent(this, this::createProjectile);
        this.addComponents(this.altModeComponent, this.continuousComponent, this.projectileComponent);
        this.addUseEvent((entity, ability) -> this.continuousComponent.triggerContinuity(entity, MAX_TIME));
    }

    private void startContinuityEvent(LivingEntity entity, IAbility ability) {
        this.projectileComponent.shoot(entity, 3.0F, 0.0F);
    }

    private void endContinuityEvent(LivingEntity entity, IAbility ability) {
        this.cooldownComponent.startCooldown(entity, 60.0F);
    }

    private boolean altModeChangeEvent(LivingEntity entity, IAbility ability, GomuHelper.Gears mode) {
        if (mode == GomuHelper.Gears.NO_GEAR) {
            this.setDisplayName(null);
            this.setDisplayIcon(null);
        }
        return true;
    }

    private NuProjectileEntity createProjectile(LivingEntity entity) {
        NuProjectileEntity arm = new NuProjectileEntity(ModEntities.GOMU_ROCKET.get(), entity.m_9236_(), entity, this);
        arm.setMaxLife(20);
        arm.addBlockHitEvent(100, hit -> this.pull(entity, hit.m_82450_()));
        arm.addEntityHitEvent(100, hit -> this.pull(entity, hit.m_82450_()));
        return arm;
    }

    // Launches the user toward where the arm caught and ends the ability.
    private void pull(LivingEntity entity, Vec3 point) {
        Vec3 dir = point.m_82546_(entity.m_20182_()).m_82541_();
        AbilityHelper.setDeltaMovement(entity, dir.f_82479_ * 2.5D, dir.f_82480_ * 2.5D + 0.3D, dir.f_82481_ * 2.5D);
        if (this.continuousComponent.isContinuous())
            this.continuousComponent.stopContinuity(entity);
    }

    public void switchNoGear(LivingEntity entity) {
        this.altModeComponent.setMode(entity, GomuHelper.Gears.NO_GEAR);
    }

    public void switchFifthGear(LivingEntity entity) {
        this.altModeComponent.setMode(entity, GomuHelper.Gears.GEAR_5);
    }
}
