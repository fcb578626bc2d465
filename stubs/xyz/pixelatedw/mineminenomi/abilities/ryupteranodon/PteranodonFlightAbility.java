// Stand-in for Mine Mine no Mi's PteranodonFlightAbility: propelled flight that needs one of the fruit's zoan points.
package xyz.pixelatedw.mineminenomi.abilities.ryupteranodon;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;
import xyz.pixelatedw.mineminenomi.abilities.PropelledFlightAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.ModRegistry;

public class PteranodonFlightAbility extends PropelledFlightAbility {
    public static final RegistryObject<AbilityCore<PteranodonFlightAbility>> INSTANCE = ModRegistry.registerAbility("pteranodon_flight", "Pteranodon Flight",
            AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, PteranodonFlightAbility::new);

    public PteranodonFlightAbility(AbilityCore<PteranodonFlightAbility> core) {
        super(core);
    }

    @Override
    public Result canFly(LivingEntity entity, IAbility ability) {
        return RyuPteraHelper.requiresEitherPoint(entity, ability);
    }

    @Override
    public float getMaxSpeed(LivingEntity entity) {
        return entity.m_20142_() ? 1.5F * 1.4F : 1.5F;
    }

    @Override
    protected float getAcceleration(LivingEntity entity) {
        return entity.m_20142_() ? 0.009F * 1.5F : 0.009F;
    }

    @Override
    protected int getHeightDifference(LivingEntity entity) {
        return 80;
    }
}
