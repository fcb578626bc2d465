// Stand-in for Mine Mine no Mi's UshiGiraffeHelper: use checks that require one of the fruit's zoan points (the devil-fruit morph).
package xyz.pixelatedw.mineminenomi.abilities.ushigiraffe;

import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

public class UshiGiraffeHelper {
    public static Result requiresEitherPoints(LivingEntity entity, IAbility ability) {
        return AbilityUseConditions.requiresMorph(entity, ability, new MorphInfo[] { ModMorphs.GIRAFFE_HEAVY.get(), ModMorphs.GIRAFFE_WALK.get() });
    }

    public static Result requiresHeavyPoint(LivingEntity entity, IAbility ability) {
        return AbilityUseConditions.requiresMorph(entity, ability, new MorphInfo[] { ModMorphs.GIRAFFE_HEAVY.get() });
    }

    public static Result requiresWalkPoint(LivingEntity entity, IAbility ability) {
        return AbilityUseConditions.requiresMorph(entity, ability, new MorphInfo[] { ModMorphs.GIRAFFE_WALK.get() });
    }
}
