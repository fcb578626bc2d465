// Stand-in for Mine Mine no Mi's GomuGomuNoBazookaAbility: charges, then fires a double-palm strike.
package xyz.pixelatedw.mineminenomi.abilities.gomu;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.init.ModEntities;
import xyz.pixelatedw.mineminenomi.init.ModRegistry;

public class GomuGomuNoBazookaAbility extends Ability {
    public static final RegistryObject<AbilityCore<GomuGomuNoBazookaAbility>> INSTANCE = ModRegistry.ABILITIES.register("gomu_gomu_no_bazooka",
            () -> new AbilityCore.Builder<>("gomu_gomu_no_bazooka", "Gomu Gomu no Bazooka", AbilityCategory.DEVIL_FRUITS, AbilityType.ACTION,
                    GomuGomuNoBazookaAbility::new).build(ModRegistry.MODID));

    private static final float DAMAGE = 20.0F;

    private float cooldown = 200.0F;
    private int chargeTime = 10;
    private float projectileSpeed = 2.5F;
    private float projectileSpread = 0.0F;
    private final AltModeComponent<GomuHelper.Gears> altModeComponent;
    private final ChargeComponent chargeComponent;
    private final ProjectileComponent projectileComponent;

    public GomuGomuNoBazookaAbility(AbilityCore<GomuGomuNoBazookaAbility> core) {
        super(core);
        this.altModeComponent = new AltModeComponent<>(this, GomuHelper.Gears.class, GomuHelper.Gears.NO_GEAR, true)
                .addChangeModeEvent(this::altModeChangeEvent);
        this.chargeComponent = new ChargeComponent(this).addEndEvent(this::endChargeEvent);
        this.projectileComponent = new ProjectileComponent(this, this::createProjectile);
        this.addComponents(this.altModeComponent, this.chargeComponent, this.projectileComponent);
        this.addUseEvent((entity, ability) -> {
            if (!this.chargeComponent.isCharging())
                this.chargeComponent.startCharging(entity, this.chargeTime);
        });
    }

    private void endChargeEvent(LivingEntity entity, IAbility ability) {
        this.projectileComponent.shoot(entity, this.projectileSpeed, this.projectileSpread);
        this.cooldownComponent.startCooldown(entity, this.cooldown);
    }

    private boolean altModeChangeEvent(LivingEntity entity, IAbility ability, GomuHelper.Gears mode) {
        if (mode == GomuHelper.Gears.NO_GEAR) {
            this.setDisplayName(null);
            this.setDisplayIcon(null);
            this.cooldown = 200.0F;
            this.chargeTime = 10;
            this.projectileSpeed = 2.5F;
            this.projectileSpread = 0.0F;
        }
        return true;
    }

    private NuProjectileEntity createProjectile(LivingEntity entity) {
        NuProjectileEntity palms = new NuProjectileEntity(ModEntities.GOMU_BAZOOKA.get(), entity.m_9236_(), entity, this);
        palms.setDamage(DAMAGE);
        palms.setMaxLife(10);
        palms.setFist();
        return palms;
    }

    public void switchNoGear(LivingEntity entity) {
        this.altModeComponent.setMode(entity, GomuHelper.Gears.NO_GEAR);
    }

    public void switchFifthGear(LivingEntity entity) {
        this.altModeComponent.setMode(entity, GomuHelper.Gears.GEAR_5);
    }
}
