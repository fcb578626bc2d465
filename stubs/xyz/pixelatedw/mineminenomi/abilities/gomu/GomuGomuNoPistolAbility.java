// Stand-in for Mine Mine no Mi's GomuGomuNoPistolAbility: a stretched punch (a horizontal "lightning" fist) with gear modes.
package xyz.pixelatedw.mineminenomi.abilities.gomu;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.entities.NuHorizontalLightningEntity;
import xyz.pixelatedw.mineminenomi.init.ModEntities;
import xyz.pixelatedw.mineminenomi.init.ModRegistry;

public class GomuGomuNoPistolAbility extends Ability {
    public static final RegistryObject<AbilityCore<GomuGomuNoPistolAbility>> INSTANCE = ModRegistry.ABILITIES.register("gomu_gomu_no_pistol",
            () -> new AbilityCore.Builder<>("gomu_gomu_no_pistol", "Gomu Gomu no Pistol", AbilityCategory.DEVIL_FRUITS, AbilityType.ACTION,
                    GomuGomuNoPistolAbility::new).build(ModRegistry.MODID));

    private static final float REACH = 20.0F;
    private static final float DAMAGE = 10.0F;

    private float speed = 3.0F;
    private float cooldown = 40.0F;
    private final AltModeComponent<GomuHelper.Gears> altModeComponent;
    private final ProjectileComponent projectileComponent;

    public GomuGomuNoPistolAbility(AbilityCore<GomuGomuNoPistolAbility> core) {
        super(core);
        this.altModeComponent = new AltModeComponent<>(this, GomuHelper.Gears.class, GomuHelper.Gears.NO_GEAR, true)
                .addChangeModeEvent(this::altModeChangeEvent);
        this.projectileComponent = new ProjectileComponent(this, this::createProjectile);
        this.addComponents(this.altModeComponent, this.projectileComponent);
        this.addUseEvent(this::useEvent);
    }

    private void useEvent(LivingEntity entity, IAbility ability) {
        this.projectileComponent.shoot(entity, this.speed, 0.0F);
        this.cooldownComponent.startCooldown(entity, this.cooldown);
    }

    private boolean altModeChangeEvent(LivingEntity entity, IAbility ability, GomuHelper.Gears mode) {
        if (mode == GomuHelper.Gears.NO_GEAR) {
            this.setDisplayName(null);
            this.setDisplayIcon(null);
            this.speed = 3.0F;
            this.cooldown = 40.0F;
        }
        return true;
    }

    private NuHorizontalLightningEntity createProjectile(LivingEntity entity) {
        NuHorizontalLightningEntity fist = new NuHorizontalLightningEntity(ModEntities.GOMU_PISTOL.get(), entity, REACH, this.speed, this);
        fist.setDamage(DAMAGE);
        fist.setFist();
        return fist;
    }

    public void switchNoGear(LivingEntity entity) {
        this.altModeComponent.setMode(entity, GomuHelper.Gears.NO_GEAR);
    }

    public void switchFifthGear(LivingEntity entity) {
        this.altModeComponent.setMode(entity, GomuHelper.Gears.GEAR_5);
    }

    public void appendDescription(Player player, AbilityTooltip desc) {
        this.appendCoreDescription(player, desc);
        this.appendPageInfo(desc, player);
    }
}
