// Stand-in for Mine Mine no Mi's ModEntities: the entity types of the MMnM entities the project names, and their attributes.
package xyz.pixelatedw.mineminenomi.init;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.RegistryObject;
import xyz.pixelatedw.mineminenomi.api.entities.NuHorizontalLightningEntity;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.entities.LightningDischargeEntity;
import xyz.pixelatedw.mineminenomi.entities.projectiles.abilities.doku.HydraProjectile;
import xyz.pixelatedw.mineminenomi.entities.projectiles.abilities.goro.ElThorProjectile;
import xyz.pixelatedw.mineminenomi.entities.projectiles.abilities.hana.HanaHandsEntity;
import xyz.pixelatedw.mineminenomi.entities.projectiles.abilities.horo.NegativeHollowProjectile;
import xyz.pixelatedw.mineminenomi.entities.mobs.OPEntity;
import xyz.pixelatedw.mineminenomi.entities.mobs.abilities.DoppelmanEntity;
import xyz.pixelatedw.mineminenomi.entities.mobs.abilities.NightmareSoldierEntity;

public class ModEntities {
    public static final RegistryObject<EntityType<LightningDischargeEntity>> LIGHTNING_DISCHARGE = ModRegistry.ENTITY_TYPES.register("lightning_discharge",
            () -> EntityType.Builder.<LightningDischargeEntity>m_20704_(LightningDischargeEntity::new, MobCategory.MISC).m_20698_().m_20699_(1.0F, 1.0F).m_20712_("lightning_discharge"));
    public static final RegistryObject<EntityType<DoppelmanEntity>> DOPPELMAN = ModRegistry.ENTITY_TYPES.register("doppelman",
            () -> EntityType.Builder.<DoppelmanEntity>m_20704_(DoppelmanEntity::new, MobCategory.MISC).m_20699_(1.0F, 3.0F).m_20712_("doppelman"));
    public static final RegistryObject<EntityType<NightmareSoldierEntity>> NIGHTMARE_SOLDIER = ModRegistry.ENTITY_TYPES.register("nightmare_soldier",
            () -> EntityType.Builder.<NightmareSoldierEntity>m_20704_(NightmareSoldierEntity::new, MobCategory.MISC).m_20699_(0.6F, 1.8F).m_20712_("nightmare_soldier"));

    public static final RegistryObject<EntityType<HydraProjectile>> HYDRA = projectile("hydra", HydraProjectile::new, 1.5F);
    public static final RegistryObject<EntityType<ElThorProjectile>> EL_THOR = projectile("el_thor", ElThorProjectile::new, 1.0F);
    public static final RegistryObject<EntityType<NegativeHollowProjectile>> NEGATIVE_HOLLOW = projectile("negative_hollow", NegativeHollowProjectile::new, 0.8F);
    public static final RegistryObject<EntityType<HanaHandsEntity>> HANA_HANDS = projectile("hana_hands", HanaHandsEntity::new, 1.0F);
    // The stretched fists of the Gomu Gomu base attacks.
    public static final RegistryObject<EntityType<NuHorizontalLightningEntity>> GOMU_PISTOL = projectile("gomu_gomu_no_pistol", NuHorizontalLightningEntity::new, 0.5F);
    public static final RegistryObject<EntityType<NuHorizontalLightningEntity>> GOMU_GATLING = projectile("gomu_gomu_no_gatling", NuHorizontalLightningEntity::new, 0.5F);
    public static final RegistryObject<EntityType<NuProjectileEntity>> GOMU_BAZOOKA = projectile("gomu_gomu_no_bazooka", NuProjectileEntity::new, 1.0F);
    public static final RegistryObject<EntityType<NuProjectileEntity>> GOMU_ROCKET = projectile("gomu_gomu_no_rocket", NuProjectileEntity::new, 0.5F);

    private static <T extends Entity> RegistryObject<EntityType<T>> projectile(String id, EntityType.EntityFactory<T> factory, float size) {
        return ModRegistry.ENTITY_TYPES.register(id, () -> EntityType.Builder.<T>m_20704_(factory, MobCategory.MISC).m_20699_(size, size).m_20712_(id));
    }

    @SubscribeEvent
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(DOPPELMAN.get(), OPEntity.createAttributes().m_22268_(net.minecraft.world.entity.ai.attributes.Attributes.f_22276_, 100.0D).m_22265_());
        event.put(NIGHTMARE_SOLDIER.get(), OPEntity.createAttributes().m_22265_());
    }
}
