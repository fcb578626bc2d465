// Stand-in for Mine Mine no Mi's GomuGomuNoGatlingAbility: a barrage of stretched fists (a RepeaterAbility) with gear modes.
package xyz.pixelatedw.mineminenomi.abilities.gomu;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.RepeaterAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.entities.NuHorizontalLightningEntity;
import xyz.pixelatedw.mineminenomi.init.ModEntities;
import xyz.pixelatedw.mineminenomi.init.ModRegistry;

public class GomuGomuNoGatlingAbility extends RepeaterAbility {
    public static final RegistryObject<AbilityCore<GomuGomuNoGatlingAbility>> INSTANCE = ModRegistry.ABILITIES.register("gomu_gomu_no_gatling",
            () -> new AbilityCore.Builder<>("gomu_gomu_no_gatling", "Gomu Gomu no Gatling", AbilityCategory.DEVIL_FRUITS, AbilityType.ACTION,
                    GomuGomuNoGatlingAbility::new).build(ModRegistry.MODID));

    private static final float REACH = 12.0F;
    private static final float DAMAGE = 4.0F;

    private float projectileSpeed = 3.0F;
    private int projectileSpread = 3;
    private float cooldown = 200.0F;
    private int triggers = 8;
    private int interval = 2;
    private final AltModeComponent<GomuHelper.Gears> altModeComponent;

    public GomuGomuNoGatlingAbility(AbilityCore<GomuGomuNoGatlingAbility> core) {
        super(core);
        this.altModeComponent = new AltModeComponent<>(this, GomuHelper.Gears.class, GomuHelper.Gears.NO_GEAR, true)
                .addChangeModeEvent(this::altModeChangeEvent);
        this.addComponents(this.altModeComponent);
    }

    private boolean altModeChangeEvent(LivingEntity entity, IAbility ability, GomuHelper.Gears mode) {
        if (mode == GomuHelper.Gears.NO_GEAR) {
            this.setDisplayName(null);
            this.setDisplayIcon(null);
            this.projectileSpeed = 3.0F;
            this.projectileSpread = 3;
            this.cooldown = 200.0F;
            this.triggers = 8;
            this.interval = 2;
        }
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public NuHorizontalLightningEntity getProjectileFactory(LivingEntity entity) {
        NuHorizontalLightningEntity fist = new NuHorizontalLightningEntity(ModEntities.GOMU_GATLING.get(), entity, REACH, this.projectileSpeed, this);
        fist.setDamage(DAMAGE);
        fist.setFist();
        return fist;
    }

    @Override
    public int getMaxTriggers() {
        return this.triggers;
    }

    @Override
    public int getTriggerInterval() {
        return this.interval;
    }

    @Override
    public float getRepeaterCooldown() {
        return this.cooldown;
    }

    @Override
    public float getProjectileSpeed() {
        return this.projectileSpeed;
    }

    @Override
    public float getProjectileInaccuracy() {
        return this.projectileSpread;
    }

    public void switchNoGear(LivingEntity entity) {
        this.altModeComponent.setMode(entity, GomuHelper.Gears.NO_GEAR);
    }

    public void switchFifthGear(LivingEntity entity) {
        this.altModeComponent.setMode(entity, GomuHelper.Gears.GEAR_5);
    }
}
