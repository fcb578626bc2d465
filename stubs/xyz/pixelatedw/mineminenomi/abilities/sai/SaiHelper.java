// Stand-in for Mine Mine no Mi's SaiHelper: use checks that require one of the fruit's zoan points (the devil-fruit morph).
package xyz.pixelatedw.mineminenomi.abilities.sai;

import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

public class SaiHelper {
    public static Result requiresEitherPoint(LivingEntity entity, IAbility ability) {
        return AbilityUseConditions.requiresMorph(entity, ability, new MorphInfo[] { ModMorphs.SAI_HEAVY.get(), ModMorphs.SAI_WALK.get() });
    }

    public static Result requiresHeavyPoint(LivingEntity entity, IAbility ability) {
        return AbilityUseConditions.requiresMorph(entity, ability, new MorphInfo[] { ModMorphs.SAI_HEAVY.get() });
    }

    public static Result requiresWalkPoint(LivingEntity entity, IAbility ability) {
        return AbilityUseConditions.requiresMorph(entity, ability, new MorphInfo[] { ModMorphs.SAI_WALK.get() });
    }
}
