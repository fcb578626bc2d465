// Stand-in for Mine Mine no Mi's PhoenixFlightAbility: propelled flight that needs one of the fruit's zoan points.
package xyz.pixelatedw.mineminenomi.abilities.toriphoenix;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;
import xyz.pixelatedw.mineminenomi.abilities.PropelledFlightAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.ModRegistry;

public class PhoenixFlightAbility extends PropelledFlightAbility {
    public static final RegistryObject<AbilityCore<PhoenixFlightAbility>> INSTANCE = ModRegistry.registerAbility("phoenix_flight", "Phoenix Flight",
            AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, PhoenixFlightAbility::new);

    public PhoenixFlightAbility(AbilityCore<PhoenixFlightAbility> core) {
        super(core);
    }

    @Override
    public Result canFly(LivingEntity entity, IAbility ability) {
        return ToriPhoenixHelper.requiresEitherPoint(entity, ability);
    }

    @Override
    public float getMaxSpeed(LivingEntity entity) {
        return entity.m_20142_() ? 1.0F * 1.4F : 1.0F;
    }

    @Override
    protected float getAcceleration(LivingEntity entity) {
        return entity.m_20142_() ? 0.007F * 1.5F : 0.007F;
    }

    @Override
    protected int getHeightDifference(LivingEntity entity) {
        return 60;
    }
}
