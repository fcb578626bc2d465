// Stand-in for akumalib's MorphGates: can-use checks that pass only while the user is in one of the given forms.
package com.garrezo.akumalib.util;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.api.util.Result;

public class MorphGates {
    public static final String REQUIRES_MORPH = "ability.akumalib.message.requires_morph";

    /** Success when any of {@code morphs} is active on the user; otherwise a failure naming the first form. */
    @SafeVarargs
    public static Ability.ICanUseEvent requiring(Supplier<? extends MorphInfo>... morphs) {
        List<Supplier<? extends MorphInfo>> list = new ArrayList<>(List.of(morphs));
        return (entity, ability) -> {
            if (isInAny(entity, list))
                return Result.success();
            MorphInfo first = list.isEmpty() ? null : list.get(0).get();
            Component name = first != null ? first.getDisplayName() : Component.m_237113_("?");
            return Result.fail(Component.m_237110_(REQUIRES_MORPH, new Object[]{name}));
        };
    }

    public static boolean isInAny(LivingEntity entity, List<Supplier<? extends MorphInfo>> morphs) {
        if (entity == null)
            return false;
        for (Supplier<? extends MorphInfo> s : morphs) {
            MorphInfo m = s.get();
            if (m != null && m.isActive(entity))
                return true;
        }
        return false;
    }
}
