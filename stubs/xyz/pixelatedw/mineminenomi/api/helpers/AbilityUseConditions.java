// Stand-in for Mine Mine no Mi's AbilityUseConditions: reusable can-use checks (Result success/fail).
package xyz.pixelatedw.mineminenomi.api.helpers;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;

public class AbilityUseConditions {

    public static Result requiresOnGround(LivingEntity entity, IAbility ability) {
        return entity.m_20096_() ? Result.success() : Result.fail(Component.m_237115_("ability.mineminenomi.message.need_ground"));
    }

    /** Not riding anything (momentum abilities move the user itself). */
    public static Result canUseMomentumAbilities(LivingEntity entity, IAbility ability) {
        return entity.m_20159_() ? Result.fail(Component.m_237115_("ability.mineminenomi.message.cant_use_while_riding")) : Result.success();
    }

    public static Result requiresDryUser(LivingEntity entity, IAbility ability) {
        return entity.m_20069_() ? Result.fail(Component.m_237115_("ability.mineminenomi.message.need_dry")) : Result.success();
    }

    public static Result requiresEmptyHand(LivingEntity entity, IAbility ability) {
        return entity.m_21205_().m_41619_() ? Result.success() : Result.fail(Component.m_237115_("ability.mineminenomi.message.need_empty_hand"));
    }

    /** The user must have usable hands: not in a morph (form) that replaces them. */
    public static Result requiresHands(LivingEntity entity, IAbility ability) {
        IDevilFruit df = DevilFruitCapability.get(entity).orElse(null);
        MorphInfo morph = df == null ? null : df.getActiveMorph();
        return morph == null || morph.hasHands() ? Result.success() : Result.fail(Component.m_237115_("ability.mineminenomi.message.need_hands"));
    }

    /** The user's active morph must be one of these forms. */
    public static Result requiresMorph(LivingEntity entity, IAbility ability, MorphInfo... morphs) {
        IDevilFruit df = DevilFruitCapability.get(entity).orElse(null);
        if (df != null) {
            for (MorphInfo m : morphs)
                if (m != null && df.hasMorph(m))
                    return Result.success();
        }
        return Result.fail(Component.m_237115_("ability.mineminenomi.message.need_transformation"));
    }

    @SafeVarargs
    public static Result requiresMorph(LivingEntity entity, IAbility ability, Supplier<? extends MorphInfo>... morphs) {
        MorphInfo[] infos = new MorphInfo[morphs.length];
        for (int i = 0; i < morphs.length; i++)
            infos[i] = morphs[i].get();
        return requiresMorph(entity, ability, infos);
    }
}
